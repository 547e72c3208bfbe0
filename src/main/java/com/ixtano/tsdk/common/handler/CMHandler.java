package com.ixtano.tsdk.common.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixtano.tsdk.common.callback.OHandlerCallback;

/**
 * The overseas SDK's shared handler on the main looper: 39 upgrade check, 40 login finished,
 * 41 bind a third-party account (type in msg.obj), 42 logout, 43 password changed.
 */
public class CMHandler extends Handler {
    private final OHandlerCallback mCallback;

    public CMHandler(OHandlerCallback callback) {
        super(Looper.getMainLooper());
        mCallback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 39:
                mCallback.onUpgrade();
                break;
            case 40:
                mCallback.onOSDKLoginSuccess();
                break;
            case 41:
                mCallback.onBindThirdAccount((String) msg.obj);
                break;
            case 42:
                mCallback.onLogout();
                break;
            case 43:
                mCallback.onChangePawSuccess();
                break;
        }
    }
}
