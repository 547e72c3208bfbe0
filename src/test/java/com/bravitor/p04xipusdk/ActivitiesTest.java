/*
 * Starts each host activity under Robolectric and checks that its content view is the Unity player
 * and that back brings up the exit question. The launcher test also clears the log, pauses and
 * resumes the activity, and reads the "UnityPlayer" log tag to see that the player got exactly
 * pause, then resume. Both tests share the back-key helper, which leaves the dialog cancelled.
 */
package com.bravitor.p04xipusdk;

import android.app.Activity;
import android.app.Dialog;
import android.app.UiAutomation;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Each activity hosts the Unity view and forwards lifecycle and back (new intents: BallMenuTest). */
public class ActivitiesTest extends AppTestBase {

    /**
     * The first child of the content frame, which is the view the activity set as its content.
     */
    private static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Each call forwarded to the player shows as one entry under this tag, in the order it was
     * made.
     */
    private static List<String> unityPlayerCalls() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) out.add(item.msg);
        return out;
    }

    /**
     * Back asks to exit, and the back key then cancels the question; the confirm button is not
     * pressed (XPSDKManager's exit kills the process).
     */
    private static void backOpensExitDialog(Activity activity) {
        activity.onBackPressed();
        // Runs the main looper until a dialog holding the localized exit hint is showing.
        Dialog exit = waitForDialogWith(str(activity, "hc_exit_hint"));
        assertTrue(exit.isShowing());
        idle();
        UiAutomation ui = ShadowInstrumentation.getInstrumentation().getUiAutomation();
        // A full press, down then up, goes through instrumentation so the dialog window gets it;
        // true waits until it is handled.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) ui.injectInputEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK), true);
        assertFalse(exit.isShowing());
    }

    @Test
    public void launcherHostsUnityAndForwardsLifecycleAndBack() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertTrue(content(activity) instanceof UnityPlayerNew);
        assertSame(activity.mUnityPlayer, content(activity));

        // setup() already drove the activity to resumed, so clearing here counts only the next two
        // calls.
        ShadowLog.clear();
        controller.pause().resume();
        assertEquals(2, unityPlayerCalls().size());
        assertEquals("pause", unityPlayerCalls().get(0));
        assertEquals("resume", unityPlayerCalls().get(1));

        backOpensExitDialog(activity);
    }

    @Test
    public void pxsdkActivityHostsUnityAndOpensExitDialogOnBack() {
        // This host is only checked for a plain UnityPlayer as content and for back; its lifecycle
        // is not counted.
        com.star.pxsdk.MainActivity activity = Robolectric.buildActivity(com.star.pxsdk.MainActivity.class).setup().get();
        assertTrue(content(activity) instanceof UnityPlayer);
        backOpensExitDialog(activity);
    }
}
