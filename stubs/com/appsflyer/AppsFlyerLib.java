/** Stand-in for AppsFlyer's AppsFlyerLib (attribution and event tracking): it logs what it is given and sends nothing. */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {

    private static final String TAG = "AppsFlyer";
    private static AppsFlyerLib sInstance;
    private String mUid;

    public static synchronized AppsFlyerLib getInstance() {
        if (sInstance == null) {
            sInstance = new AppsFlyerLib();
        }
        return sInstance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        Log.d(TAG, "init devKey=" + devKey);
        return this;
    }

    public void start(Context context) {
        Log.d(TAG, "start " + context.getClass().getName());
    }

    public void setHost(String hostPrefix, String hostName) {
        Log.d(TAG, "setHost " + hostPrefix + "/" + hostName);
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d(TAG, "logEvent " + eventName + " " + eventValues);
    }

    /** Logs the event and reports it sent. */
    public void logEvent(Context context, String eventName, Map<String, Object> eventValues, AppsFlyerRequestListener listener) {
        logEvent(context, eventName, eventValues);
        listener.onSuccess();
    }

    /** A random id, made once per process. */
    public synchronized String getAppsFlyerUID(Context context) {
        if (mUid == null) {
            mUid = UUID.randomUUID().toString();
        }
        return mUid;
    }
}
