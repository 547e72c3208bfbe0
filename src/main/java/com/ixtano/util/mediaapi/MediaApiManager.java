package com.ixtano.util.mediaapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.ixtano.hc.c.HCConfigInfo;
import com.ixtano.util.log.SOLogUtil;

/**
 * Receives activity results for the media API: the file picked for a web page's file chooser goes
 * to the page's file callback.
 */
public class MediaApiManager {

    private static MediaApiManager sInstance;
    private ValueCallback<Uri[]> mFilePathCallback;

    public static synchronized MediaApiManager getInstance() {
        if (sInstance == null) {
            sInstance = new MediaApiManager();
        }
        return sInstance;
    }

    /** The page's file callback that waits for the picker; a pending one is answered empty. */
    public void setFilePathCallback(ValueCallback<Uri[]> callback) {
        if (mFilePathCallback != null) mFilePathCallback.onReceiveValue(null);
        mFilePathCallback = callback;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SOLogUtil.d("HCSDK >>>>", "MediaApiManager onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode + " data=" + data);
        if (requestCode != HCConfigInfo.REQUESTCODE_IMAGENOTIFY || mFilePathCallback == null) return;
        // A cancelled picker (or one that returns no file) gives the page none.
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        mFilePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        mFilePathCallback = null;
    }
}
