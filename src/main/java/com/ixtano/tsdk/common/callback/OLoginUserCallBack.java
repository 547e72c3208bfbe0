package com.ixtano.tsdk.common.callback;

/**
 * Account and password typed into the account login dialog.
 */
public interface OLoginUserCallBack {
    void onLogin(String account, String password);
}
