package com.bravitor.p04xipusdk;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The login tests' view of the screen: what the user sees on the showing dialogs (topmost view
 * first) and the logins that reached Unity.
 */
public abstract class LoginFlowBase extends AppTestBase {
    protected MainActivity activity;

    protected String s(String name) {
        return str(activity, name);
    }

    /** The logins (onStarLoginSuccess) that reached Unity so far. */
    protected static List<JSONObject> logins() throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (String m : unityMessages()) {
            if (m.contains("\"onStarLoginSuccess\"")) out.add(new JSONObject(m.substring(m.indexOf('(') + 1, m.length() - 1)));
        }
        return out;
    }

    /** Waits for the nth login to reach Unity and returns its openid. */
    protected static String login(final int n) throws Exception {
        waitFor("login " + n + " in Unity", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return logins().size() >= n;
            }
        });
        return logins().get(n - 1).getString("openid");
    }

    /** The last showing dialog. */
    protected static Dialog top() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing()) return shown.get(i);
        return null;
    }

    /** The topmost view on screen whose text (or, for a field, hint) is this, or null. */
    protected static TextView shown(String text, boolean hint) {
        TextView found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) found = findText(d.getWindow().getDecorView(), text, hint, found);
        }
        return found;
    }

    protected static TextView shown(String text) {
        return shown(text, false);
    }

    protected static TextView waitShown(final String text, final boolean hint) {
        waitFor("\"" + text + "\" on screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(text, hint) != null;
            }
        });
        return shown(text, hint);
    }

    protected static TextView waitShown(String text) {
        return waitShown(text, false);
    }

    /** The field on screen with this hint. */
    protected static EditText field(String hint) {
        return (EditText) waitShown(hint, true);
    }

    protected static void type(String hint, String value) {
        field(hint).setText(value);
    }

    /** Taps the topmost view with this text: its clicked parent, or its row of a list. */
    protected static void tap(String text) {
        View v = waitShown(text);
        while (!v.hasOnClickListeners()) {
            View parent = (View) v.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                list.performItemClick(v, list.getPositionForView(v), 0);
                idle();
                return;
            }
            v = parent;
        }
        v.performClick();
        idle();
    }
}
