package com.ixtano.tsdk.common.callback;

/**
 * E-mail login dialog: closed, or "forgot password" tapped.
 */
public interface OPlatformCallback {
    void onCancel();

    void onForgotPaw();
}
