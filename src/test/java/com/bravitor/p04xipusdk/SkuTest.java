package com.bravitor.p04xipusdk;

import com.android.billingclient.api.BillingClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** loadSkuDetail(json) answers loadSkusDetails to Unity: the list, or code 20001. */
public class SkuTest extends AppTestBase {
    @Test
    public void skuDetailsReachUnity() throws Exception {
        MainActivity activity = startActivity();
        activity.login();
        waitForUnity("onStarLoginSuccess");
        BillingClient.addProductForTest("gem_60", "$0.99", 990000, "USD", "60 gems", "A bag of gems");
        BillingClient.addProductForTest("gem_300", "$4.99", 4990000, "USD", "300 gems", "A chest of gems");

        activity.loadSkuDetail("{\"productIdList\":[\"gem_300\",\"gem_60\"]}");
        JSONObject found = waitForUnity("loadSkusDetails");
        assertEquals(20000, found.getInt("code"));
        JSONArray list = found.getJSONArray("data");
        assertEquals(2, list.length());
        // gem_300 was added second but asked for first, so entry 0 shows that the list follows the
        // request's order.
        JSONObject first = list.getJSONObject(0);
        assertEquals("gem_300", first.getString("productId"));
        assertEquals("$4.99", first.getString("price"));
        // Micros arrive as the string "4990000", which is 4.99 × 1,000,000.
        assertEquals("4990000", first.getString("price_amount_micros"));
        assertEquals("USD", first.getString("price_currency_code"));
        assertEquals("300 gems", first.getString("title"));
        assertEquals("A chest of gems", first.getString("description"));

        ShadowLog.clear();
        activity.loadSkuDetail("{\"productIdList\":[\"no_such_item\"]}");
        JSONObject failed = waitForUnity("loadSkusDetails");
        assertEquals(20001, failed.getInt("code"));
        assertTrue(failed.getString("message").contains("no_such_item"));
    }
}
