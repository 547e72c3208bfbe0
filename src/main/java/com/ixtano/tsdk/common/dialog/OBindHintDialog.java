/*
 * Non-cancelable dialog, built entirely in code, that shows the current user's openid as a UID and
 * asks them to bind the account. The hint text depends on whether HCUtils reports a "guest"
 * account. The bind button and the skip link each dismiss the dialog first and then call onBind or
 * onJump on the OBindCallBack. onCreate builds the view tree once and keeps the UID and hint views
 * in fields, so refresh can update them later. show hides the system UI before displaying.
 */
package com.ixtano.tsdk.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixtano.hc.m.UserModel;
import com.ixtano.hc.u.HCUtils;
import com.ixtano.hc.u.SystemUiUtils;
import com.ixtano.tsdk.common.callback.OBindCallBack;
import com.ixtano.tsdk.common.utils.Utils;
import com.ixtano.util.common.SOCommonUtil;
import com.ixtano.util.device.SODensityUtil;

public class OBindHintDialog extends Dialog {
    private Activity mActivity;
    private OBindCallBack mOBindCallBack;
    /**
     * Kept as fields, unlike the other views, because refresh rewrites them after the dialog
     * exists. Both are null until onCreate has run.
     */
    private TextView mGuestAcc;
    private TextView mHint;

    public OBindHintDialog(@NonNull Activity context, OBindCallBack bindCallBack) {
        super(context, SOCommonUtil.getRes4Sty(context, "OSDKBgDialog"));
        this.mActivity = context;
        this.mOBindCallBack = bindCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initView());
        // With cancel turned off, neither back press nor outside taps close the dialog; only the
        // two actions built below dismiss it.
        setCancelable(false);

        getWindow().setWindowAnimations(SOCommonUtil.getRes4Sty(mActivity, "OSDK_dialog_animation"));
    }

    @Override
    public void show() {
        try {
            // System UI is hidden before super.show(). Any exception from showing is logged and
            // swallowed, so the caller never sees it.
            SystemUiUtils.getInstance().hideSystemUi(this);
            super.show();
        } catch (Exception e) {
            Log.d("HCSDK >>>>", "show OGuestBindHintDialog" + e.getMessage());
        }
    }

    /**
     * Re-reads the user model on each call. Before onCreate both views are null, so nothing
     * happens. The hint rule matches the one in initView.
     */
    public void refresh() {
        if (mGuestAcc != null) {
            UserModel userModel = HCUtils.getUserModel();
            if (userModel != null) {
                mGuestAcc.setText(userModel.getOpenid());
            }
        }
        if (mHint != null) {
            if (HCUtils.getUserModel() != null && HCUtils.getUserModel().getAccount_type().equals("guest")) {
                mHint.setText(SOCommonUtil.getRes4LocaleStr(mActivity, "o_guest_bind_hint"));
            } else {
                mHint.setText(SOCommonUtil.getRes4LocaleStr(mActivity, "o_email_bind_hint"));
            }
        }
    }

    private View initView() {
        RelativeLayout layout = new RelativeLayout(mActivity);
        // A clickable root consumes touches that land outside the card.
        layout.setClickable(true);
        LinearLayout contentLayout = new LinearLayout(mActivity);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        contentLayout.setBackgroundResource(SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_white_login"));
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams layoutParams;
        int screenHeight = SODensityUtil.getScreenHeight(mActivity);
        int screenWidth = SODensityUtil.getScreenWidth(mActivity);
        int width;
        int height;
        // Both dimensions scale from the shorter screen side, so the card keeps one shape in
        // either orientation. On a 1080x1920 portrait screen, width is 864 and height is 918. On
        // 1920x1080 landscape, the same numbers come from the height.
        if (screenHeight > screenWidth) {
            width = (int) (screenWidth * 0.8);
            height = (int) (screenWidth * 0.85);
            layoutParams = new RelativeLayout.LayoutParams(width, height);
        } else {
            height = (int) (screenHeight * 0.85);
            width = (int) (screenHeight * 0.8);
            layoutParams = new RelativeLayout.LayoutParams(width, height);
        }
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);


        //标题
        int contentWidth = (int) (width * 0.85);
        // For the 864-wide card, contentWidth is 734, textButtonHeight is (int)(864*0.8*0.16) =
        // 110, and the title row is 864/5 = 172 high.
        int textButtonHeight = (int) (width * 0.8 * 0.16);
        TextView title = new TextView(mActivity);
        title.setIncludeFontPadding(false);
        title.setGravity(Gravity.CENTER);
        title.setText(SOCommonUtil.getRes4LocaleStr(mActivity, "hc_prompt"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(mActivity, 24));
        title.setTextColor(Color.parseColor("#000000"));
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(contentWidth, width / 5);
        contentLayout.addView(title, titleLayoutParams);

        //UID
        LinearLayout guestAccLayout = new LinearLayout(mActivity);
        LinearLayout.LayoutParams guestAccLayoutParams = new LinearLayout.LayoutParams(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(guestAccLayout, guestAccLayoutParams);
        TextView uid = new TextView(mActivity);
        uid.setIncludeFontPadding(false);
        uid.setText("UID: ");
        uid.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(mActivity, 20));
        uid.setTextColor(Color.parseColor("#999999"));
        guestAccLayout.addView(uid);
        mGuestAcc = new TextView(mActivity);
        mGuestAcc.setIncludeFontPadding(false);
        UserModel userModel = HCUtils.getUserModel();
        if (userModel != null) {
            mGuestAcc.setText(userModel.getOpenid());
        }
        mGuestAcc.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(mActivity, 20));
        mGuestAcc.setTextColor(Color.parseColor("#000000"));
        LinearLayout.LayoutParams accLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        accLayoutParams.leftMargin = SODensityUtil.fromPxWidth(mActivity, 4);
        guestAccLayout.addView(mGuestAcc, accLayoutParams);

        //绑定提示
        mHint = new TextView(mActivity);
        mHint.setIncludeFontPadding(false);
        if (HCUtils.getUserModel() != null && HCUtils.getUserModel().getAccount_type().equals("guest")) {
            mHint.setText(SOCommonUtil.getRes4LocaleStr(mActivity, "o_guest_bind_hint"));
        } else {
            mHint.setText(SOCommonUtil.getRes4LocaleStr(mActivity, "o_email_bind_hint"));
        }
        mHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(mActivity, 22));
        mHint.setTextColor(Color.parseColor("#000000"));
        // Zero height with weight 1 lets the hint take whatever vertical space the title, UID row,
        // button and skip strip leave. Its topMargin is 918/18 = 51 in the example.
        LinearLayout.LayoutParams hintLayoutParams = new LinearLayout.LayoutParams(contentWidth, 0);
        hintLayoutParams.weight = 1;
        hintLayoutParams.topMargin = height / 18;
        contentLayout.addView(mHint, hintLayoutParams);

        //绑定按钮
        TextView bindButton = new TextView(mActivity);
        bindButton.setGravity(Gravity.CENTER);
        bindButton.setText(SOCommonUtil.getRes4LocaleStr(mActivity, "o_guest_bind"));
        bindButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(mActivity, 22));
        bindButton.setTextColor(Color.parseColor("#FFFFFF"));
        int bgColor = SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_but");
        // Ripple backgrounds need API 21, so older devices fall back to the plain drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bindButton.setBackground(Utils.getInstance().setRippleDrawable(mActivity, bgColor));
        } else {
            bindButton.setBackgroundResource(bgColor);
        }
        Utils.getInstance().setScaleLayout(bindButton);
        LinearLayout.LayoutParams bindLayoutParams = new LinearLayout.LayoutParams(contentWidth, textButtonHeight);
        contentLayout.addView(bindButton, bindLayoutParams);
        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss comes first, so the dialog is already closing when the callback runs;
                // the skip link below uses the same order.
                OBindHintDialog.this.dismiss();
                mOBindCallBack.onBind();
            }
        });

        //跳过
        LinearLayout jumpLayout = new LinearLayout(mActivity);
        jumpLayout.setGravity(Gravity.CENTER);
        // In the example the skip strip is 587 by 165, with a bottom margin of 918/30 = 30. The
        // label fills it, so the whole strip is the tap target.
        LinearLayout.LayoutParams jumpLayoutParams = new LinearLayout.LayoutParams((int) (contentWidth * 0.8), (int) (textButtonHeight * 1.5));
        jumpLayoutParams.bottomMargin = height / 30;
        contentLayout.addView(jumpLayout, jumpLayoutParams);
        TextView jump = new TextView(mActivity);
        jump.setIncludeFontPadding(false);
        jump.setGravity(Gravity.CENTER);
        jump.setText(SOCommonUtil.getRes4LocaleStr(mActivity, "o_guest_menu_jump"));
        jump.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(mActivity, 20));
        jump.setTextColor(Color.parseColor("#5F87F6"));
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        textLayoutParams.weight = 1;
        jumpLayout.addView(jump, textLayoutParams);
        jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OBindHintDialog.this.dismiss();
                mOBindCallBack.onJump();
            }
        });

        // The card is centered in the root by the CENTER_IN_PARENT rule added to layoutParams
        // above.
        layout.addView(contentLayout, layoutParams);
        return layout;
    }
}
