package com.starunion.imagepicker;

import android.net.Uri;

/**
 * Stand-in for the image picker library's result listener (com.starunion.imagepicker).
 */
public interface OnResultListener {
    void onResult(String filePath, Uri uri);

    void onCancel(String message);

    void onRefuse(int code, String message);
}
