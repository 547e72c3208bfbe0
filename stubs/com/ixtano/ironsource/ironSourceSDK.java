package com.ixtano.ironsource;

import android.app.Activity;
import android.util.Log;

import com.ixtano.ironsource.callback.ironSourceCallback;

/**
 * Stand-in for the maker's optional ironSource module, which IronSourcePkgConfig loads by name.
 * After init a rewarded video is available, opens, rewards and closes; before init showing fails.
 */
public class ironSourceSDK {
    private static final String TAG = "ironSourceSDK";
    private static ironSourceSDK instance;
    private boolean initialized;

    public static synchronized ironSourceSDK getInstance() {
        if (instance == null) instance = new ironSourceSDK();
        return instance;
    }

    public void init(Activity activity, String appKey, String userId) {
        Log.d(TAG, "init appKey=" + appKey + " userId=" + userId);
        initialized = true;
    }

    public void showRewardedVideo(ironSourceCallback callback) {
        if (!initialized) {
            Log.d(TAG, "showRewardedVideo before init");
            callback.onAdShowFailed(508, "ironSource is not initialized");
            return;
        }
        callback.onAdAvailable();
        callback.onAdOpened();
        callback.onAdRewarded();
        callback.onAdClosed();
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }
}
