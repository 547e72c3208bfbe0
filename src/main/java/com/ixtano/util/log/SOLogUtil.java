package com.ixtano.util.log;

import android.util.Log;

/**
 * Log helper: passes messages on to android.util.Log.
 */
public class SOLogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
