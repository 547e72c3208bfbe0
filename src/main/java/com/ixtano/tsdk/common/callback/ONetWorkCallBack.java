package com.ixtano.tsdk.common.callback;

/**
 * Result of a NetWorkUtils request (or a third-party login).
 */
public interface ONetWorkCallBack {
    void onSuccess();

    void onFailure(String msg);
}
