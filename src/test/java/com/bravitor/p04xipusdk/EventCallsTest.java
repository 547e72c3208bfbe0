package com.bravitor.p04xipusdk;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** trackEvent, getFireBaseToken, initAF and trackSUAFEvent as Unity calls them. */
public class EventCallsTest extends AppTestBase {
    @Test
    public void eventsAndTokenReachTheirServices() throws Exception {
        MainActivity activity = startActivity();
        activity.login();
        waitForUnity("onStarLoginSuccess");

        // trackEvent(event, key, value) goes to the SDK's expand event: AppsFlyer and analytics.
        activity.trackEvent("tutorial_done", "step", "3");
        assertTrue(RoleTest.event("AppsFlyer", "tutorial_done").contains("step=3"));
        assertTrue(RoleTest.event("FirebaseAnalytics", "tutorial_done").contains("step=3"));

        activity.getFireBaseToken();
        JSONObject token = waitForUnity("fireBaseToken");
        assertEquals(0, token.getInt("code"));
        assertFalse(token.getString("data").isEmpty());

        activity.initAF();
        // The app's AF_APP_ID setting, and a session started on the activity.
        assertTrue(logged("AppsFlyer", "init devKey=p04xipusdk"));
        assertTrue(logged("AppsFlyer", "start " + MainActivity.class.getName()));
        activity.trackSUAFEvent("af_tutorial_completion", "{\"af_success\":true,\"af_content_id\":\"t1\"}");
        String su = RoleTest.event("AppsFlyer", "af_tutorial_completion");
        assertNotNull(su);
        assertTrue(su.contains("af_success=true") && su.contains("af_content_id=t1"));
    }
}
