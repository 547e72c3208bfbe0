/*
 * After a first guest login and logOut(), the login picker is showing. loginGuest() then logs in
 * without any tap, and the second login that reaches Unity must carry the first login's openid.
 */
package com.bravitor.p04xipusdk;

import com.ixtano.tsdk.common.dialog.OLoginDialog;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** loginGuest() logs the kept guest in from the login picker. */
public class GuestLoginTest extends LoginFlowBase {

    @Test
    public void loginGuestLogsTheKeptGuestIn() throws Exception {
        activity = startActivity();
        activity.login();
        String openid = login(1);
        activity.logOut();
        assertTrue(waitForDialogWith(s("o_select_login")) instanceof OLoginDialog);
        activity.loginGuest();
        assertEquals(openid, login(2));
    }
}
