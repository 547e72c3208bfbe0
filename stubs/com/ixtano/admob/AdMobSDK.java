/*
 * One shared instance copies the ids from initAdData; showRewardedAd fires opened, reward and
 * closed at once on the caller's thread; initAdMob and the lifecycle methods only log.
 */
package com.ixtano.admob;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.ixtano.admob.callback.OnRewardedAdCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's optional AdMob module, which AdMobPkgConfig loads by name. Showing a
 * rewarded ad opens it, rewards 1 "coins" and closes it; without ad data it only logs.
 */
public class AdMobSDK {
    private static final String TAG = "AdMobSDK";
    private static AdMobSDK instance;
    private List<String> rewardedIds = new ArrayList<>();

    public static synchronized AdMobSDK getInstance() {
        if (instance == null) instance = new AdMobSDK();
        return instance;
    }

    public void initAdMob(Context context) {
        Log.d(TAG, "initAdMob");
    }

    public void initAdData(Activity activity, List<String> rewarded) {
        Log.d(TAG, "initAdData " + rewarded);
        rewardedIds = new ArrayList<>(rewarded);
    }

    public void showRewardedAd(Activity activity, OnRewardedAdCallback callback) {
        if (rewardedIds.isEmpty()) {
            Log.d(TAG, "showRewardedAd: no rewarded ad loaded");
            return;
        }
        Log.d(TAG, "showRewardedAd " + rewardedIds.get(0));
        callback.onRewardedAdOpened();
        callback.onUserEarnedReward(new RewardItem() {
            @Override
            public String getType() {
                return "coins";
            }

            @Override
            public int getAmount() {
                return 1;
            }
        });
        callback.onRewardedAdClosed();
    }

    public void onResume() {
        Log.d(TAG, "onResume");
    }

    public void onPause() {
        Log.d(TAG, "onPause");
    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy");
    }
}
