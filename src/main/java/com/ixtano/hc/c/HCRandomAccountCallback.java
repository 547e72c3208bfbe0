package com.ixtano.hc.c;

/**
 * Answer of the random (guest) account request.
 */
public interface HCRandomAccountCallback {
    void onSuccess(String username, String password);

    void onFailed(String msg);
}
