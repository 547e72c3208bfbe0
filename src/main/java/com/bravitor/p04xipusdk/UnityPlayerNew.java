package com.bravitor.p04xipusdk;

import android.content.Context;
import android.os.Build;

import com.unity3d.player.UnityPlayer;

public class UnityPlayerNew extends UnityPlayer {
    /**
     * Constructor of Unity Player, called from the main activity.
     *
     * @param context The main activity
     */
    public UnityPlayerNew(Context context) {
        super(context);
    }

    /**
     * Android 12 及以上不注册来电监听
     */
    @Override
    protected void addPhoneCallListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return;
        }
        super.addPhoneCallListener();
    }
}
