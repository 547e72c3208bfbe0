package com.bravitor.p04xipusdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start: does the host's part and no more. Android (Robolectric) starts the app and
 * its launcher activity (or com.star.pxsdk.MainActivity with -Dactivity=pxsdk), Unity names its
 * game object and calls login(); then it prints what shows and what reached Unity. Not a test:
 * left out of the default run, it asserts nothing.
 */
public class AppStart extends AppTestBase {
    @Test
    public void run() {
        final boolean pxsdk = "pxsdk".equals(System.getProperty("activity"));
        System.out.println("server stand-in on 127.0.0.1:" + server.port());
        final Activity activity;
        if (pxsdk) {
            com.star.pxsdk.MainActivity a = Robolectric.buildActivity(com.star.pxsdk.MainActivity.class).setup().get();
            a.setUnityGameObjectName(GAME_OBJECT);
            a.login();
            activity = a;
        } else {
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            a.setUnityGameObjectName(GAME_OBJECT);
            a.login();
            activity = a;
        }
        System.out.println("started " + activity.getClass().getName());
        try {
            waitForUnity("onStarLoginSuccess");
        } catch (AssertionError e) {
            System.out.println("(nothing reached Unity yet)");
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) System.out.println("on screen: " + d.getClass().getSimpleName() + " " + texts(d.getWindow().getDecorView()));
        }
        for (String msg : unityMessages()) System.out.println("to Unity: " + msg);
        System.out.println("server received: " + server.requests());
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0)
            sb.append('[').append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }
}
