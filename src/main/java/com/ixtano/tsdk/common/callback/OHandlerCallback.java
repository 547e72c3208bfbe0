package com.ixtano.tsdk.common.callback;

/**
 * What CMHandler turns its messages into (39, 40, 41, 42, 43).
 */
public interface OHandlerCallback {
    void onUpgrade();

    void onOSDKLoginSuccess();

    void onBindThirdAccount(String type);

    void onChangePawSuccess();

    void onLogout();
}
