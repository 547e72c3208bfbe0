/*
 * Logs in, then checks that openCustomer() starts a VIEW intent to the server's /service page
 * carrying the openid, the app id and the device id that user/register sent. Then
 * popBindAccount(), a prepared Google sign-in and a tap on the Google button must give one
 * bindResult and a third/bind request with that Google id.
 */
package com.bravitor.p04xipusdk;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.ixtano.hc.u.HCUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** openCustomer() opens the service page; popBindAccount() binds Google (one bindResult). */
public class CustomerAndBindTest extends AppTestBase {
    @Test
    public void customerPageAndGoogleBind() throws Exception {
        MainActivity activity = startActivity();
        activity.login();
        waitForUnity("onStarLoginSuccess");

        activity.openCustomer();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        Uri uri = page.getData();
        // The query is cleared so the base address is compared apart from its parameters.
        assertEquals("http://127.0.0.1:" + server.port() + "/service", uri.buildUpon().clearQuery().build().toString());
        assertEquals(HCUtils.getUserModel().getOpenid(), uri.getQueryParameter("openid"));
        assertEquals(HCUtils.getAppID(), uri.getQueryParameter("app_id"));
        assertEquals(server.lastParams("user/register").get("device_id"), uri.getQueryParameter("device_id"));

        activity.popBindAccount();
        // Prepared before the tap, so the Google button's sign-in answers with this account.
        GoogleSignIn.signInForTest("g-8", "dan@example.com", "Dan");
        String google = str(activity, "o_sign_in_with_google");
        click(waitForDialogWith(google), google);
        waitForUnity("bindResult");
        assertEquals(1, unityEvents("bindResult"));
        assertEquals("g-8", server.lastParams("third/bind").get("third_id"));
    }
}
