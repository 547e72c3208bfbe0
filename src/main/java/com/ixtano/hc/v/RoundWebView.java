/*
 * A WebView clipped to an 8 dp rounded outline that intercepts links of the SDK's own scheme and
 * turns them into calls on the registered HCWebCallBack. handleAgreement does this, called by
 * shouldOverrideUrlLoading for each navigation the page starts. File pickers go out through the
 * same listener, with the page's callback parked in MediaApiManager. The listener and the default
 * URL are read only when a link arrives, so setting them later takes effect from the next link on.
 */
package com.ixtano.hc.v;

import android.content.Context;
import android.graphics.Outline;
import android.net.Uri;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtano.hc.c.HCConfigInfo;
import com.ixtano.hc.c.HCWebCallBack;
import com.ixtano.hc.m.RoleModel;
import com.ixtano.util.device.SODensityUtil;
import com.ixtano.util.log.SOLogUtil;
import com.ixtano.util.mediaapi.MediaApiManager;

import java.util.HashMap;

/**
 * A web view with rounded corners whose page talks to the SDK through kwsdk:// links:
 * close_window, switch_account, refresh_window and google_pay?product_id=..&serverid=..&...
 */
public class RoundWebView extends WebView {
    private HCWebCallBack mListener;
    private String mDefaultUrl;

    public RoundWebView(Context context) {
        super(context);
        // Script and DOM storage are turned on for the pages shown here.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        final float radius = SODensityUtil.dip2px(context, 8);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Uses the view's size when the outline is asked for, so the corners stay right
                // after a resize.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this the outline would only shape the shadow, not clip the page content.
        setClipToOutline(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the link; false lets ordinary
                // pages load.
                return handleAgreement(url);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
                // The picked file reaches the page through MediaApiManager.onActivityResult.
                MediaApiManager.getInstance().setFilePathCallback(filePathCallback);
                // createIntent builds a picker intent from the page's accepted types; the listener
                // starts it with REQUESTCODE_IMAGENOTIFY.
                if (mListener != null) mListener.onOpenFileChooser(params.createIntent(), HCConfigInfo.REQUESTCODE_IMAGENOTIFY);
                // True tells the WebView that the SDK has taken charge of filePathCallback.
                return true;
            }
        });
    }

    public void addWebEventListener(HCWebCallBack listener) {
        mListener = listener;
    }

    /** The page refresh_window goes back to. */
    public void initDefaultUrl(String url) {
        mDefaultUrl = url;
    }

    private boolean handleAgreement(String url) {
        Uri uri = Uri.parse(url);
        // Links of any other scheme go back to the WebView to load normally.
        if (!HCConfigInfo.AGREEMENT_SCHEME.equals(uri.getScheme())) return false;
        SOLogUtil.d("HCSDK >>>>", "web agreement: " + url);
        // The action is carried in the host part of the link.
        String action = uri.getHost();
        // refresh_window is checked before the listener, so it works even when no listener is set.
        if (HCConfigInfo.AGREEMENT_REFRESH_WINDOW.equals(action)) {
            if (mDefaultUrl != null) loadUrl(mDefaultUrl);
        } else if (mListener == null) {
            // Every other action needs the listener; without one the link is still consumed, so
            // the WebView does not try to load it.
            return true;
        } else if (HCConfigInfo.AGREEMENT_CLOSE_WINDOW.equals(action)) {
            mListener.onClose();
        } else if (HCConfigInfo.AGREEMENT_SWITCH_ACCOUNT.equals(action)) {
            mListener.onLogout();
        } else if (HCConfigInfo.AGREEMENT_GOOGLE_PAY.equals(action)) {
            HashMap<String, String> query = new HashMap<>();
            // Each query name keeps its first value; the whole map also goes to the listener, so
            // fields outside RoleModel reach it.
            for (String name : uri.getQueryParameterNames()) query.put(name, uri.getQueryParameter(name));
            // Query fields that are absent reach the builder as null.
            RoleModel role = new RoleModel.Builder()
                    .setServerid(query.get("serverid"))
                    .setRoleid(query.get("roleid"))
                    .setServername(query.get("servername"))
                    .setRolename(query.get("rolename"))
                    .setRolelevel(query.get("rolelevel"))
                    .setViplevel(query.get("viplevel"))
                    .setRemainder(query.get("remainder"))
                    .build();
            mListener.onGooglePay(role, query);
        }
        // Unknown actions of this scheme are consumed as well.
        return true;
    }
}
