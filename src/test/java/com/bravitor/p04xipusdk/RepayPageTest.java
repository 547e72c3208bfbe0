/*
 * Follows the repay page through two logins with the server's repay config set. While the page is
 * open, the login message is held back and no web-order polling starts. The page's close link
 * releases the login, after which order_info polling begins, and logOut() stops it. The next login
 * uses a new guest account. It shows the same dialog again with the new accesstoken, and the
 * page's file chooser hands a picked file back to the web callback.
 */
package com.bravitor.p04xipusdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixtano.hc.u.HCUtils;
import com.ixtano.tsdk.common.dialog.OReplenishPayDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The repay page holds the login while the server's repay config is open (on every login, with
 * its file chooser); web-order polling, which logOut() ends. */
public class RepayPageTest extends AppTestBase {
    @Test
    public void openRepayPageHoldsTheLoginUntilThePageClosesIt() throws Exception {
        // With repay set to 1 and this base URL, login opens the page. The loaded URL is the base
        // URL followed by '&' and the client's own query parameters, among them app_id, openid and
        // accesstoken.
        server.setRepay(1, "https://pay.example/repay?lang=en");
        MainActivity activity = startActivity();
        activity.login();
        waitFor("the repay page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d instanceof OReplenishPayDialog && d.isShowing();
            }
        });
        OReplenishPayDialog page = (OReplenishPayDialog) ShadowDialog.getLatestDialog();
        WebView web = page.getWebView();
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://pay.example/repay?lang=en&"));
        Uri loaded = Uri.parse(url);
        assertEquals("YOUR_APP_ID", loaded.getQueryParameter("app_id"));
        assertEquals(HCUtils.getUserModel().getOpenid(), loaded.getQueryParameter("openid"));
        assertEquals(HCUtils.getUserModel().getAccesstoken(), loaded.getQueryParameter("accesstoken"));
        // Running pending tasks first means a login message or order query that was going to be
        // sent already has been, so the two asserts below are meaningful.
        idle();
        assertFalse(unityMessages().toString().contains("onStarLoginSuccess"));
        assertFalse(server.requests().contains("order_info"));

        // The page's close link goes through the web view's client.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "kwsdk://close_window"));
        waitForUnity("onStarLoginSuccess");
        assertFalse(page.isShowing());
        // Once logged in, the client polls the config's web-order query URL.
        waitFor("the web-order query", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.requests().contains("order_info");
            }
        });

        // logOut() ends the polling: no order_info goes out after it.
        int polls = Collections.frequency(server.requests(), "order_info");
        activity.logOut();
        // The one-second pause gives any poller still running time to fire; the order_info count
        // must not change across it.
        Thread.sleep(1000);
        assertEquals(polls, Collections.frequency(server.requests(), "order_info"));

        // The next login shows the page again, with that login's accesstoken.
        String token = HCUtils.getAccesstoken();
        activity.login();
        // This login goes through the picker's more-logins row and then its new-guest row. It logs
        // in a different account, which is why a new accesstoken is expected.
        for (String row : new String[]{str(activity, "o_more_login"), str(activity, "o_new_guest_login")}) click(waitForDialogWith(row), row);
        // The same dialog instance shows again, so waiting on page itself is enough.
        waitFor("the repay page again", page::isShowing);
        assertNotEquals(token, HCUtils.getAccesstoken());
        url = shadowOf(page.getWebView()).getLastLoadedUrl();
        assertEquals(HCUtils.getAccesstoken(), Uri.parse(url).getQueryParameter("accesstoken"));

        // The page's file chooser opens the picker; the picked file reaches the page's callback.
        final Uri[][] got = new Uri[1][];
        web = page.getWebView();
        // The test calls the chrome client directly. The lambda stores what the page would
        // receive, and createIntent supplies an image picker intent.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, files -> got[0] = files, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        });
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri file = Uri.parse("content://media/external/images/1");
        // A RESULT_OK whose data is a content Uri must reach the callback as a one-element array
        // holding that Uri.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, got[0]);
    }
}
