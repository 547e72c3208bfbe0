package com.ixtano.util.mediaapi;

import android.content.Intent;

import com.ixtano.util.log.SOLogUtil;

/**
 * Receives activity results for the media API; it only logs what arrives.
 */
public class MediaApiManager {

    private static MediaApiManager sInstance;

    public static synchronized MediaApiManager getInstance() {
        if (sInstance == null) {
            sInstance = new MediaApiManager();
        }
        return sInstance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SOLogUtil.d("HCSDK >>>>", "MediaApiManager onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode + " data=" + data);
    }
}
