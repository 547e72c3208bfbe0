package com.bravitor.p04xipusdk;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtano.hc.u.HCUtils;
import com.ixtano.server.SDKServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared ground of the tests: the server stand-in on the address of the manifest's
 * hc_server_url setting, the launcher activity as Robolectric starts it, the main looper run while
 * requests are answered on pool threads, and what reached Unity (the log tag "Unity").
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String GAME_OBJECT = "GameRoot";
    protected static SDKServer server;

    /** Starts the server once per JVM, on the port of the hc_server_url setting. */
    @Before
    public void startServer() {
        if (server == null) server = SDKServer.start(Uri.parse(HCUtils.getServerUrl()).getPort());
    }

    /** Starts the launcher activity and names the Unity game object. */
    protected MainActivity startActivity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.setUnityGameObjectName(GAME_OBJECT);
        idle();
        return activity;
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after ten seconds. */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The messages that reached Unity, as "object.method(json)". */
    public static List<String> unityMessages() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) out.add(item.msg);
        return out;
    }

    /** How many StarNativeBack events of that name reached Unity. */
    public static int unityEvents(String eventName) {
        int n = 0;
        for (String msg : unityMessages()) if (msg.contains("\"" + eventName + "\"")) n++;
        return n;
    }

    /** Waits for the StarNativeBack event of that name and returns its JSON. */
    public static JSONObject waitForUnity(final String eventName) {
        final JSONObject[] found = new JSONObject[1];
        waitFor("Unity event " + eventName, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                for (String msg : unityMessages()) {
                    String prefix = GAME_OBJECT + ".StarNativeBack(";
                    if (!msg.startsWith(prefix)) continue;
                    JSONObject json = new JSONObject(msg.substring(prefix.length(), msg.length() - 1));
                    if (eventName.equals(json.optString("event_name"))) found[0] = json;
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** The dialog shown last, once one is showing whose views hold the text. */
    public static Dialog waitForDialogWith(final String text) {
        final Dialog[] found = new Dialog[1];
        waitFor("a dialog showing \"" + text + "\"", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d.isShowing() && d.getWindow() != null && findText(d.getWindow().getDecorView(), text) != null) found[0] = d;
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** The last shown TextView under root with exactly that text, or null. */
    public static TextView findText(View root, String text) {
        return findText(root, text, false, null);
    }

    /** The last shown TextView under v whose text (or, for a field, hint) is this; else found. */
    static TextView findText(View v, String text, boolean hint, TextView found) {
        if (v instanceof TextView && v.isShown() && text.equals(String.valueOf(hint ? ((TextView) v).getHint() : ((TextView) v).getText()))) found = (TextView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) found = findText(((ViewGroup) v).getChildAt(i), text, hint, found);
        return found;
    }

    /** The fields under v, in order. */
    public static void editTexts(View v, List<EditText> out) {
        if (v instanceof EditText) out.add((EditText) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) editTexts(((ViewGroup) v).getChildAt(i), out);
    }

    /** Whether a line the stand-in logged under tag holds part. */
    public static boolean logged(String tag, String part) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) if (item.msg.contains(part)) return true;
        return false;
    }

    /** Clicks the view with that text in the dialog, or its nearest clickable parent. */
    public static void click(Dialog dialog, String text) {
        View v = findText(dialog.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in the dialog");
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** A localized string of the app, as the dialogs show it. */
    public static String str(Activity activity, String name) {
        return com.ixtano.util.common.SOCommonUtil.getRes4LocaleStr(activity, name);
    }
}
