/** Stand-in for Tencent Bugly's CrashReport (crash reporting): it logs what it is given and reports nothing. */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    private static final String TAG = "Bugly";

    /**
     * Only logs, while Bugly itself starts capturing and uploading crashes here.
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
        Log.d(TAG, "initCrashReport appId=" + appId + " debug=" + isDebug
                + " version=" + strategy.mAppVersion + " package=" + strategy.mAppPackageName);
    }

    /**
     * Only logs, while Bugly would attach this pair to crash reports.
     */
    public static void putUserData(Context context, String key, String value) {
        Log.d(TAG, "putUserData " + key + "=" + value);
    }

    public static void setUserId(String userId) {
        Log.d(TAG, "setUserId " + userId);
    }

    public static class UserStrategy {

        private String mAppVersion;
        private String mAppPackageName;

        public UserStrategy(Context context) {
        }

        public UserStrategy setAppVersion(String appVersion) {
            mAppVersion = appVersion;
            return this;
        }

        public UserStrategy setAppPackageName(String appPackageName) {
            mAppPackageName = appPackageName;
            return this;
        }
    }
}
