package com.bravitor.p04xipusdk;

import android.app.Dialog;
import android.net.Uri;
import android.webkit.WebView;

import com.ixtano.hc.u.HCUtils;
import com.ixtano.tsdk.common.dialog.OReplenishPayDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the repay page holds the login while the server's repay config is open; web-order polling. */
public class RepayPageTest extends AppTestBase {
    @Test
    public void openRepayPageHoldsTheLoginUntilThePageClosesIt() {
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
    }
}
