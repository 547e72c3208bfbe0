package com.ixtano.tsdk.common.callback;

import android.view.View;

/**
 * A login way picked in the login dialog ("google", "facebook", "line", "email", "guest", "developer"...).
 */
public interface OLoginCallBack {
    void onAbroadLogin(String type, View view);
}
