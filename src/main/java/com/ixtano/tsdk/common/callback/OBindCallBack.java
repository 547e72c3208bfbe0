package com.ixtano.tsdk.common.callback;

/**
 * Buttons of the guest bind hint: bind now, choose another account, or skip.
 */
public interface OBindCallBack {
    void onBind();

    void onChoose();

    void onJump();
}
