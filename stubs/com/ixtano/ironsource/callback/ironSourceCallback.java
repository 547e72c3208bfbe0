package com.ixtano.ironsource.callback;

/**
 * Stand-in for the maker's ironSource module callback (com.ixtano.ironsource): rewarded-video
 * events.
 */
public interface ironSourceCallback {
    void onAdAvailable();

    void onAdUnavailable();

    void onAdOpened();

    void onAdShowFailed(int code, String message);

    void onAdClicked();

    void onAdRewarded();

    void onAdClosed();
}
