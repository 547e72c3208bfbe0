/*
 * Listener for a rewarded ad, told when it opens, when the user earns the given non-null
 * RewardItem, and when it closes.
 */
package com.ixtano.hc.c;

import androidx.annotation.NonNull;

import com.ixtano.hc.m.RewardItem;

public interface HCRewardedAdCallback {

    // 广告展示
    void onRewardedAdOpened();

    // 广告奖励
    void onUserEarnedReward(@NonNull RewardItem reward);

    // 广告关闭
    void onRewardedAdClosed();
}
