package com.ixtano.hc.c;

import android.content.Intent;

import com.ixtano.hc.m.RoleModel;

import java.util.HashMap;

/**
 * Events raised by the SDK's web page (RoundWebView).
 */
public interface HCWebCallBack {
    void onOpenFileChooser(Intent intent, int requestCode);

    void onGooglePay(RoleModel roleModel, HashMap<String, String> params);

    void onLogout();

    void onClose();
}
