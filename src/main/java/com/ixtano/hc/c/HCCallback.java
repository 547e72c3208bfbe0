package com.ixtano.hc.c;

import java.util.HashMap;

/**
 * The game's callback for the SDK results.
 */
public interface HCCallback {
    /**
     * data holds sign, openid and timestamp.
     */
    void loginSuccess(HashMap<String, Object> data);

    void loginFailure(String msg);

    void paySuccess();

    void payCancel();

    void payFailure(String msg);

    void switchAccount();

    void exit();

    void shareSuccess(String msg);

    void shareFailure(String msg);

    void shareCancel();

    void queryH5Failure();

    void queryH5Success(String json);
}
