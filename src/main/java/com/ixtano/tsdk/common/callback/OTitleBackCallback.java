package com.ixtano.tsdk.common.callback;

/**
 * Back button of a title bar / dialog closed by going back.
 */
public interface OTitleBackCallback {
    void onCancel();
}
