/*
 * Wraps the SDK's private SharedPreferences file behind a get and a put, choosing the typed
 * accessor by the runtime type of the value or default. Each call looks the preferences up again
 * through the application context, so no Context is kept here.
 */
package com.ixtano.hc.u;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtano.hc.a.HCApplication;
import com.ixtano.hc.c.HCConfigInfo;

/**
 * The SDK's key/value store: SharedPreferences named HCConfigInfo.SDK_SP_NAME.
 */
public class SPUtil {
    private static SPUtil instance;

    public static synchronized SPUtil getInstance() {
        if (instance == null) instance = new SPUtil();
        return instance;
    }

    private SharedPreferences sp() {
        // MODE_PRIVATE keeps the file readable only by this app.
        return HCApplication.getAppContext().getSharedPreferences(HCConfigInfo.SDK_SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored value, of the default's type (Boolean, Integer, Long, else String), or the default.
     */
    public Object get(String key, Object defaultValue) {
        SharedPreferences sp = sp();
        // The default's type picks the getter, so a key must be read with a default of the type it
        // was written with, e.g. get(key, false) for a boolean.
        if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Integer) return sp.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Long) return sp.getLong(key, (Long) defaultValue);
        // Any other default, such as a Double, is read back in its string form.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else editor.putString(key, value == null ? null : value.toString());
        // apply writes to disk in the background, while the new value is seen by the next get at
        // once.
        editor.apply();
    }
}
