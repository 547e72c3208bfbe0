/*
 * Logs in, then calls pay() three times from the Unity side. The first call has an empty product
 * id; the second makes a purchase the billing client leaves unpaid; the third makes one set up as
 * paid. The first fails before any order reaches the server. The second creates a third/pay order
 * and reports cancel without a Google notify. The third notifies the server, reports success and
 * logs AppsFlyer purchase events.
 */
package com.bravitor.p04xipusdk;

import com.android.billingclient.api.BillingClient;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** pay(...) from Unity: no product id, an unpaid (cancelled) purchase, a paid one. */
public class PayTest extends AppTestBase {
    @Test
    public void payReportsFailureCancelAndSuccess() throws Exception {
        MainActivity activity = startActivity();
        activity.login();
        waitForUnity("onStarLoginSuccess");

        // The 8th argument (callbackUrl) becomes product_id, the 9th (serverId) callback.
        activity.pay("s1", "r1", "Server 1", "Hero", "3", "2", "0", "", "cb");
        // The 8th argument is empty, so no product id reaches pay. The failure message must be the
        // no-product-ID string.
        JSONObject failed = waitForUnity("onStarPayFailed");
        assertEquals(str(activity, "o_Payment_failed_no_payment_product_ID_passed_in"), failed.getString("message"));
        assertFalse(server.requests().contains("third/pay"));

        activity.pay("s1", "r1", "Server 1", "Hero", "3", "2", "0", "gem_60", "cb");
        waitForUnity("onStarPayCancel");
        Map<String, String> order = server.lastParams("third/pay");
        assertEquals("gem_60", order.get("product_id"));
        assertEquals("cb", order.get("callback"));
        assertEquals("s1", order.get("serverid"));
        assertFalse(server.requests().contains("third/googleNotify"));

        // The previous pay() without this call ended as a cancel; with it the same arguments must
        // end in success.
        BillingClient.setNextPurchasePaidForTest();
        activity.pay("s1", "r1", "Server 1", "Hero", "3", "2", "0", "gem_60", "cb");
        assertEquals("paySuccess", waitForUnity("onStarPaySuccess").getString("message"));
        Map<String, String> notify = server.lastParams("third/googleNotify");
        assertEquals("gem_60", notify.get("product_id"));
        assertTrue(notify.get("out_trade_no").startsWith("T"));
        assertFalse(notify.get("purchase_token").isEmpty());
        // RoleTest.event returns the first AppsFlyer log line for that event name. The
        // first-purchase event must be logged as well.
        assertTrue(RoleTest.event("AppsFlyer", "af_purchase").contains("af_content_id=gem_60"));
        assertNotNull(RoleTest.event("AppsFlyer", "af_first_purchase"));
    }
}
