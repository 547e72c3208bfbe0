/*
 * Drives a Facebook login and then a LINE login through the login picker, after a first login that
 * completes with no tap. Before each provider's row is tapped, that provider's test account is
 * signed in. loginWith taps the row, then checks three things: a login message reaches Unity, the
 * server's third/login parameters carry the provider type and id, and the user model has that
 * type. Finally the test reads the third-party account back from the activity.
 */
package com.bravitor.p04xipusdk;

import com.facebook.AccessToken;
import com.ixtano.hc.u.HCUtils;
import com.linecorp.linesdk.LineAccessToken;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;

/** Facebook and LINE login from the login picker, each with its signed-in account. */
public class FacebookLineLoginTest extends AppTestBase {
    @Test
    public void facebookAndLineLoginFromPicker() throws Exception {
        // The first login() completes with no tap on the picker, so each provider login below is
        // preceded by logOut() to bring the picker up.
        MainActivity activity = startActivity();
        activity.login();
        waitForUnity("onStarLoginSuccess");

        activity.logOut();
        AccessToken.signInForTest("fb-7", "bob@example.com", "Bob");
        loginWith(activity, "o_sign_in_with_facebook", "facebook", "fb-7");
        activity.logOut();
        LineAccessToken.signInForTest("line-9", "cho@example.com", "Cho");
        loginWith(activity, "o_sign_in_with_line", "line", "line-9");
        // Facebook logged in first and LINE second, so the account reported here must be LINE's:
        // type line, name Cho.
        JSONObject account = new JSONObject(activity.getThirdAccount()).getJSONObject("data");
        assertEquals("line", account.getString("type"));
        assertEquals("Cho", account.getString("name"));
    }

    /** Taps the picker's row and checks the login that reaches Unity and the server. */
    private void loginWith(MainActivity activity, String row, String type, String id) {
        String text = str(activity, row);
        ShadowLog.clear();
        click(waitForDialogWith(text), text);
        waitForUnity("onStarLoginSuccess");
        assertEquals(type, server.lastParams("third/login").get("third_type"));
        assertEquals(id, server.lastParams("third/login").get("third_id"));
        assertEquals(type, HCUtils.getUserModel().getAccount_type());
    }
}
