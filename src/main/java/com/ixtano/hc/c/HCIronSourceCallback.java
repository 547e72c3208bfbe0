/*
 * Listener for one ad's lifecycle: availability, click, open, close, reward, and a show failure
 * with its code and message.
 */
package com.ixtano.hc.c;

public interface HCIronSourceCallback {

    void onAdAvailable();

    void onAdUnavailable();

    void onAdClicked();

    void onAdOpened();

    void onAdClosed();

    void onAdRewarded();

    void onAdShowFailed(int errorCode,String errorMessage);

}
