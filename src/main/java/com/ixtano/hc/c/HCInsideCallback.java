package com.ixtano.hc.c;

import com.ixtano.hc.m.PayReportModel;

import java.util.HashMap;

/**
 * The SDK variant's own hook, told before the game's HCCallback.
 */
public interface HCInsideCallback {
    /**
     * data holds openid, username, account_type, is_newuser, sign and timestamp.
     */
    void loginSuccess(HashMap<String, Object> data);

    void paySuccess(PayReportModel payReportModel);
}
