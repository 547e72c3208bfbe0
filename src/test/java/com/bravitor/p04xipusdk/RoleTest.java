/*
 * Logs in, then calls createRole, loginRole and upgradeRole, and checks the server parameters and
 * the analytics log lines. event() scans the Robolectric log for one tag and returns the first
 * line that begins with logEvent and the event name. The test waits until all three AppsFlyer
 * events exist before it reads the server's last parameters.
 */
package com.bravitor.p04xipusdk;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** createRole / loginRole / upgradeRole reach the server and the event reports. */
public class RoleTest extends AppTestBase {
    @Test
    public void roleCallsReachServerAndEventReports() {
        MainActivity activity = startActivity();
        activity.login();
        waitForUnity("onStarLoginSuccess");

        // (roleId, roleName, roleLevel, userVip, tradeParty, payment, member) go on in this order
        // as XPSDKManager's (serverid, roleid, servername, rolename, rolelevel, viplevel, remainder).
        activity.createRole("r1", "Hero", "3", "v2", "tp", "pay", "m");
        activity.loginRole("r1", "Hero", "3", "v2", "tp", "pay", "m");
        activity.upgradeRole("r1", "Hero", "4", "v2", "tp5", "pay", "m");
        waitFor("the three role events", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return event("AppsFlyer", "af_create_role") != null && event("AppsFlyer", "af_login_role") != null
                        && event("AppsFlyer", "af_level_achieved") != null;
            }
        });

        // The arguments are shifted by one position, as the comment above describes. So r1 lands
        // in serverid, Hero in roleid, v2 in rolename and tp in rolelevel; the checks follow that
        // mapping, not the argument names.
        Map<String, String> p = server.lastParams("user/create_role");
        assertEquals("r1", p.get("serverid"));
        assertEquals("Hero", p.get("roleid"));
        assertEquals("v2", p.get("rolename"));
        assertEquals("tp", p.get("rolelevel"));
        assertEquals("m", p.get("remainder"));
        assertEquals("Hero", server.lastParams("user/role_login").get("roleid"));
        assertEquals("tp5", server.lastParams("user/role_upgrade").get("rolelevel"));
        for (String e : new String[]{"af_create_role", "af_login_role", "af_level_achieved"}) {
            assertTrue(e, event("AppsFlyer", e).contains("role_id=Hero"));
            assertTrue(e, event("AppsFlyer", e).contains("server_id=r1"));
        }
        // AppsFlyer reports upgradeRole's fifth argument, tp5, as af_level, not the level 4.
        assertTrue(event("AppsFlyer", "af_level_achieved").contains("af_level=tp5"));
        // FirebaseAnalytics logs its own event names for the same three calls. Each must carry
        // role_id=Hero, i.e. the second argument.
        for (String e : new String[]{"create_role", "login_role", "level_up"})
            assertTrue(e, event("FirebaseAnalytics", e).contains("role_id=Hero"));
    }

    /** The stand-in's log line of that event ("logEvent name ..."), or null. */
    static String event(String tag, String name) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            if (item.msg.startsWith("logEvent " + name + " ")) return item.msg;
        return null;
    }
}
