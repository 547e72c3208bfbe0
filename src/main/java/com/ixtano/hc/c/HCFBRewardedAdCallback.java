package com.ixtano.hc.c;

/**
 * Facebook rewarded ad events (no event is reported yet).
 */
public interface HCFBRewardedAdCallback {
}
