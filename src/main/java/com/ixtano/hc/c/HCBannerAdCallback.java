package com.ixtano.hc.c;

/**
 * Banner ad events (no event is reported yet).
 */
public interface HCBannerAdCallback {
}
