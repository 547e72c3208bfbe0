package com.ixtano.hc.c;

/**
 * Told when a third-party account has been bound to the current user.
 */
public interface HCBindThirdCallback {
    void onBind();
}
