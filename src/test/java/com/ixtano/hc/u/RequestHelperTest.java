/*
 * Drives HCNetWorkUtils.post against the test server. The post helper sends a username and
 * password, waits until a callback has run, and hands back what that callback got. One test
 * registers a fresh name and logs it in, then checks the user data returned and the common
 * parameters (app id, device id and sdk type) added to the sent request. The other test shows a
 * wrong password reaching onFailure with the server's message.
 */
package com.ixtano.hc.u;

import android.app.Activity;

import com.bravitor.p04xipusdk.AppTestBase;
import com.ixtano.hc.c.HCConfigInfo;

import org.json.JSONObject;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class RequestHelperTest extends AppTestBase {

    /** Posts through the helper and returns {data, failure message} once the callback has run. */
    private Object[] post(Activity activity, String url, String username, String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        // Three slots: 0 holds the onSuccess data, 1 holds the onFailure message, and 2 is set
        // once either callback has run, which the wait polls.
        final Object[] result = new Object[3];
        HCNetWorkUtils.getInstance().post(activity, url, params, new HCNetWorkUtils.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                result[0] = data;
                result[2] = true;
            }

            @Override
            public void onFailure(String msg) {
                result[1] = msg;
                result[2] = true;
            }
        });
        waitFor("the answer of " + url, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result[2] != null;
            }
        });
        return result;
    }

    @Test
    public void loginGivesUserDataAndCarriesCommonParams() {
        Activity activity = startActivity();
        // nanoTime makes the name different on each run, so each registration is for a name not
        // used before.
        String name = "u" + System.nanoTime();
        // Null at index 1 means that registration took the onSuccess path.
        assertNull(post(activity, HCConfigInfo.REGISTERACCOUNT_URL, name, "pw1")[1]);
        Object[] login = post(activity, HCConfigInfo.LOGIN_URL, name, "pw1");
        JSONObject user = (JSONObject) login[0];
        assertEquals(name, user.optString("username"));
        assertFalse(user.optString("openid").isEmpty());
        assertFalse(user.optString("accesstoken").isEmpty());

        Map<String, String> sent = server.lastParams("user/login");
        assertEquals("YOUR_APP_ID", sent.get("app_id"));
        assertFalse(sent.get("device_id").isEmpty());
        assertEquals("3302", sent.get("sdk_type"));
    }

    @Test
    public void wrongPasswordReachesOnFailureWithServerMessage() {
        Activity activity = startActivity();
        String name = "u" + System.nanoTime();
        post(activity, HCConfigInfo.REGISTERACCOUNT_URL, name, "pw1");
        Object[] login = post(activity, HCConfigInfo.LOGIN_URL, name, "wrong");
        assertNull(login[0]);
        assertEquals("wrong password", login[1]);
    }
}
