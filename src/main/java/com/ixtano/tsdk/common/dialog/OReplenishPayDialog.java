/*
 * Shows a fixed-size dialog holding a RoundWebView that loads the open_url from the Utils repay
 * model, with common parameters plus app_id and accesstoken appended. Web events are routed back
 * through an HCWebCallBack: file chooser intents go to the activity, pay and logout calls go to
 * HC.getInstance(), and close marks the repay model closed and notifies the Utils handler. Back
 * presses are ignored, so the page's own events are what close it.
 */
package com.ixtano.tsdk.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixtano.hc.c.HCWebCallBack;
import com.ixtano.hc.i.HC;
import com.ixtano.hc.m.RoleModel;
import com.ixtano.hc.u.HCUtils;
import com.ixtano.hc.u.SystemUiUtils;
import com.ixtano.hc.v.RoundWebView;
import com.ixtano.tsdk.common.utils.Utils;
import com.ixtano.util.common.SOCommonUtil;
import com.ixtano.util.device.SODensityUtil;
import com.ixtano.util.http.SORequestParams;

import java.util.HashMap;

public class OReplenishPayDialog extends Dialog {

    private RoundWebView mBaseWebView;
    private Activity mActivity;
    private RelativeLayout mRootLayout;
    public OReplenishPayDialog(Activity activity) {
        super(activity, SOCommonUtil.getRes4Sty(activity, "OSDKDialog"));
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initView());
        // Together with the empty onBackPressed, this leaves the web callbacks as the only way
        // out.
        setCancelable(false);

        getWindow().setWindowAnimations(SOCommonUtil.getRes4Sty(mActivity, "OSDK_dialog_animation"));
    }

    @Override
    public void onBackPressed() {

    }

    private View initView() {
        mRootLayout = new RelativeLayout(mActivity);
        mRootLayout.setFocusableInTouchMode(false);
        mRootLayout.setFocusable(false);
        mRootLayout.setClickable(true);

        LinearLayout layout = new LinearLayout(mActivity);
        layout.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
        layout.setOrientation(LinearLayout.VERTICAL);
        int screenHeight = SODensityUtil.getScreenHeight(mActivity);
        int screenWidth = SODensityUtil.getScreenWidth(mActivity);
        RelativeLayout.LayoutParams params = null;
        // Same sizing as the login dialog: 80% by 85% of the shorter screen side, e.g. 864x918 on
        // a 1080x1920 screen.
        if (screenHeight > screenWidth) {
            params = new RelativeLayout.LayoutParams((int)(screenWidth * 0.8), (int)(screenWidth * 0.85));
        } else {
            params = new RelativeLayout.LayoutParams((int)(screenHeight * 0.8), (int)(screenHeight * 0.85));
        }
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mBaseWebView = new RoundWebView(mActivity);
        mBaseWebView.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams baseWebViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        baseWebViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mBaseWebView.addWebEventListener(new HCWebCallBack() {
            @Override
            public void onOpenFileChooser(Intent intent, int requestCode) {
                // Started from the activity, so its onActivityResult must hand the result on to
                // the web view.
                mActivity.startActivityForResult(intent, requestCode);
            }

            @Override
            public void onGooglePay(RoleModel roleModel, HashMap<String, String> hashMap) {
                HC.getInstance().pay(mActivity, roleModel, hashMap);
            }

            @Override
            public void onLogout() {
                dismiss();
                HC.getInstance().logout();
            }

            @Override
            public void onClose() {

                dismiss();
                // Sets is_open to 0 before signalling the Utils handler with message 40, so code
                // run for that message sees the updated model.
                Utils.getInstance().getRepayModel().setIs_open(0);
                Utils.getHandler().sendEmptyMessage(40);
            }
        });
        String open_url = Utils.getInstance().getRepayModel().getOpen_url();
        HashMap<String, String> map = HCUtils.getCommonParams(mActivity);
        map.put("app_id", HCUtils.getAppID());
        map.put("accesstoken", HCUtils.getAccesstoken());
        SORequestParams sdkParams = new SORequestParams(open_url, map);
        // Uses "&" when the URL already has a query and "?" when it has none, so the parameter
        // string never adds a second "?".
        open_url += (open_url.contains("?") ? "&" : "?") + sdkParams.getParamsStr();
        mBaseWebView.initDefaultUrl(open_url);
        mBaseWebView.loadUrl(open_url);

        layout.addView(mBaseWebView, baseWebViewParams);

        mRootLayout.addView(layout, params);
        return mRootLayout;
    }


    public WebView getWebView() {
        return mBaseWebView;
    }

    public void refreshView() {
        // Rebuilding also reads the repay URL and access token again and reloads the page from
        // scratch.
        mRootLayout.removeAllViews();
        setContentView(initView());
    }

    @Override
    public void show() {
        try {
            SystemUiUtils.getInstance().hideSystemUi(this);
            // Exceptions from hiding system UI or showing are logged at debug level and swallowed.
            super.show();
        }catch(Exception e){
            Log.d("HCSDK >>>>","show OReplenishPayDialog"+e.getMessage());
        }
    }
}
