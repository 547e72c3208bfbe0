package com.ixtano.util.toast;

import android.widget.Toast;

import com.ixtano.hc.a.HCApplication;

/**
 * Toasts on the application context, so callers need no Context.
 */
public class SOToastUtil {

    public static void showShort(String msg) {
        Toast.makeText(HCApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String msg) {
        Toast.makeText(HCApplication.getAppContext(), msg, Toast.LENGTH_LONG).show();
    }
}
