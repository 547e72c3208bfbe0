package com.bravitor.p04xipusdk;

import com.ixtano.hc.u.HCUtils;
import com.ixtano.tsdk.common.dialog.OBindHintDialog;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** login() on a new device, and the kept guest on the next login. */
public class LoginTest extends LoginFlowBase {

    @Test
    public void newDeviceLogsInAsGuestThenTheKeptGuestLogsInAgain() throws Exception {
        activity = startActivity();
        activity.login();
        String openid = login(1);
        // the game gets the server's login: its openid, sign and timestamp
        JSONObject first = logins().get(0);
        assertEquals(HCUtils.getUserModel().getOpenid(), openid);
        assertEquals(HCUtils.getUserModel().getSign(), first.getString("sign"));
        assertEquals(HCUtils.getUserModel().getTimestamp(), first.getString("timestamp"));
        List<String> received = server.requests();
        assertTrue(received.toString(), received.containsAll(Arrays.asList("app/config", "app/upgrade",
                "query/google_ads_id", "user/anonymous_account", "user/register")));
        assertTrue(received.indexOf("query/google_ads_id") < received.indexOf("user/register"));

        // the game logs in again: the kept guest account logs in, after the day's bind hint
        activity.login();
        assertTrue(waitForDialogWith(s("o_guest_bind_hint")) instanceof OBindHintDialog);
        tap(s("o_guest_menu_jump"));
        assertEquals(openid, login(2));
        assertEquals(1, Collections.frequency(server.requests(), "user/register"));
        assertEquals(1, Collections.frequency(server.requests(), "user/login"));
    }
}
