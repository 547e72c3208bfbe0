package com.ixtano.hc.c;

/**
 * Interstitial ad events (no event is reported yet).
 */
public interface HCInterstitialAdCallback {
}
