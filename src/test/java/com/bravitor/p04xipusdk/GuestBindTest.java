/*
 * A guest logs in automatically, and the second login() shows the day's bind hint. The user then
 * chooses to bind, signs in with Google and taps its row. The second login must keep the guest's
 * openid, and the server's third/bind must carry the Google id. Afterwards every dialog shown
 * during the flow must be closed.
 */
package com.bravitor.p04xipusdk;

import android.app.Dialog;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A guest binds Google from the day's bind hint, and the login goes on to Unity. */
public class GuestBindTest extends LoginFlowBase {
    @Test
    public void guestBindsGoogleFromTheBindHint() throws Exception {
        activity = startActivity();
        activity.login();
        String openid = login(1);
        activity.login();
        waitForDialogWith(s("o_guest_bind_hint"));
        tap(s("o_guest_bind"));
        GoogleSignIn.signInForTest("g-5", "eve@example.com", "Eve");
        tap(s("o_sign_in_with_google"));
        assertEquals(openid, login(2));
        assertEquals("g-5", server.lastParams("third/bind").get("third_id"));
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.getClass().getName(), d.isShowing());
    }
}
