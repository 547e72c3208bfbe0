/*
 * Puts an activity's or a dialog's window into sticky immersive mode by setting one fixed set of
 * system UI flags on its decor view. The flags replace whatever flags that view had before.
 */
package com.ixtano.hc.u;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

/**
 * Immersive full screen (status and navigation bars hidden) for activities and dialogs.
 */
public class SystemUiUtils {
    private static SystemUiUtils instance;

    /**
     * The layout flags lay content out as if the bars were hidden; IMMERSIVE_STICKY lets a swipe
     * show the bars briefly before they hide again.
     */
    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    public static synchronized SystemUiUtils getInstance() {
        if (instance == null) instance = new SystemUiUtils();
        return instance;
    }

    public void hideSystemUi(Activity activity) {
        hide(activity.getWindow());
    }

    public void hideSystemUi(Dialog dialog) {
        hide(dialog.getWindow());
    }

    private void hide(Window window) {
        window.getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
    }
}
