package com.bravitor.p04xipusdk;

import android.app.Dialog;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.ixtano.hc.u.HCUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Google login from the login picker, getThirdAccount(), and the kept Google login. */
public class ThirdLoginTest extends AppTestBase {
    @Test
    public void googleLoginFromPickerAndAgainOnNextSession() throws Exception {
        MainActivity activity = startActivity();
        activity.login();
        waitForUnity("onStarLoginSuccess");
        activity.logOut();
        String google = str(activity, "o_sign_in_with_google");
        Dialog picker = waitForDialogWith(google);

        ShadowLog.clear();
        click(picker, google);
        assertEquals("cancel", ShadowToast.getTextOfLatestToast());
        assertTrue(unityMessages().isEmpty());
        assertTrue(picker.isShowing());
        assertFalse(server.requests().contains("third/login"));

        GoogleSignIn.signInForTest("g-42", "ann@example.com", "Ann");
        click(picker, google);
        waitForUnity("onStarLoginSuccess");
        Map<String, String> p = server.lastParams("third/login");
        assertEquals("google", p.get("third_type"));
        assertEquals("g-42", p.get("third_id"));
        assertEquals("ann@example.com", p.get("email"));
        assertEquals("google", HCUtils.getUserModel().getAccount_type());
        assertFalse(picker.isShowing());
        JSONObject account = new JSONObject(activity.getThirdAccount()).getJSONObject("data");
        assertEquals("google", account.getString("type"));
        assertEquals("Ann", account.getString("name"));
        assertEquals("ann@example.com", account.getString("email"));

        // The game starts a new session: the kept Google login logs in again, leaving no dialog
        // (neither the picker nor the progress of the automatic login) on screen.
        ShadowLog.clear();
        MainActivity next = startActivity();
        next.login();
        waitForUnity("onStarLoginSuccess");
        // Two third/login requests in all: one from the picker tap and one from the new session's
        // login.
        assertEquals(2, Collections.frequency(server.requests(), "third/login"));
        // Every dialog ever shown is checked, with its class name as the failure message, so any
        // dialog still showing is named.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.getClass().getName(), d.isShowing());
    }
}
