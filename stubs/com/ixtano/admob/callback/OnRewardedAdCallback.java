package com.ixtano.admob.callback;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Stand-in for the maker's AdMob module callback (com.ixtano.admob): rewarded-ad events.
 */
public interface OnRewardedAdCallback {
    void onRewardedAdOpened();

    void onUserEarnedReward(@NonNull RewardItem rewardItem);

    void onRewardedAdClosed();
}
