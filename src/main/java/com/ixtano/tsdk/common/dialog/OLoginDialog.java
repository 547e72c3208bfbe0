/*
 * Builds and shows a login picker dialog whose buttons come from a list of login type strings
 * chosen by HCUtils flags and SDK type. initViewData fills that list, then initView turns each
 * entry into a styled button on either the main panel or a hidden "more" panel, and every tap is
 * passed to OLoginCallBack.onAbroadLogin with the type string and the tapped view. Four invisible
 * corner views count taps in counters kept on the Utils singleton and fire a "developer" login
 * once each corner has two taps. Back presses and the more-panel title arrow swap which panel is
 * visible, and refreshView rebuilds the whole tree.
 */
package com.ixtano.tsdk.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixtano.hc.u.HCUtils;
import com.ixtano.hc.u.SystemUiUtils;
import com.ixtano.tsdk.common.callback.OLoginCallBack;
import com.ixtano.tsdk.common.callback.OTitleBackCallback;
import com.ixtano.tsdk.common.utils.CMDialogUtils;
import com.ixtano.tsdk.common.utils.Utils;
import com.ixtano.tsdk.common.view.TitleView;
import com.ixtano.util.common.SOCommonUtil;
import com.ixtano.util.device.SODensityUtil;

import java.util.ArrayList;
import java.util.List;

public class OLoginDialog extends Dialog {

    /**
     * Kept so the dialog can keep resolving resources, styles and sizes after construction.
     */
    private Activity mActivity;
    /**
     * Main panel holding the title and the first-level login buttons; it and mMoreLayout are
     * swapped so one is visible at a time.
     */
    private LinearLayout mLayout;
    private LinearLayout mMoreLayout;
    private OLoginCallBack mLoginCallBack;
    private RelativeLayout mRootLayout;
    /**
     * Rebuilt by initViewData on every initView call, so its order is the order buttons are added
     * to their panels.
     */
    private List<String> mLoginTypes = new ArrayList<>();

    public OLoginDialog(@NonNull Activity activity, OLoginCallBack loginCallBack) {
        // The dialog theme is looked up by resource name at runtime rather than through a
        // generated R id.
        super(activity, SOCommonUtil.getRes4Sty(activity, "OSDKDialog"));
        mActivity = activity;
        mLoginCallBack = loginCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initView());
        // Touches outside do not cancel the dialog, and onBackPressed never dismisses it, so it
        // closes only through dismiss calls.
        setCancelable(false);
        getWindow().setWindowAnimations(SOCommonUtil.getRes4Sty(mActivity, "OSDK_dialog_animation"));
    }

    private void initViewData() {
        // Clearing first keeps refreshView from appending duplicate types to the previous list.
        if (mLoginTypes.size() > 0) {
            mLoginTypes.clear();
        }
        // With SDK type 3317 the list is line (if enabled), huawei, email, guest; otherwise it is
        // line, google, facebook (if enabled) when line is on, or facebook (if enabled), google
        // when it is off, then email, more_login, guest.
        if(HCUtils.getSDKType() == 3317){
            if(HCUtils.isIsUseLine()){
                mLoginTypes.add("line");
            }
            mLoginTypes.add("huawei");
            mLoginTypes.add("email");
            mLoginTypes.add("guest");
        }else {
            if (HCUtils.isIsUseLine()) {
                mLoginTypes.add("line");
                mLoginTypes.add("google");
                if(HCUtils.isIsUseFB()){
                    mLoginTypes.add("facebook");
                }
            } else {
                if (HCUtils.isIsUseFB()) {
                    mLoginTypes.add("facebook");
                }
                mLoginTypes.add("google");
            }
            mLoginTypes.add("email");
            mLoginTypes.add("more_login");
            mLoginTypes.add("guest");
        }
    }

    /**
     * Creates a new view tree on each call, reads the type list and screen size, and sizes the
     * panels from the shorter screen side so they fit in either orientation.
     */
    private View initView() {
        initViewData();
        mRootLayout = new RelativeLayout(mActivity);
        mRootLayout.setFocusableInTouchMode(false);
        mRootLayout.setFocusable(false);
        mRootLayout.setClickable(true);
        mLayout = new LinearLayout(mActivity);
        mLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mLayout.setBackgroundResource(SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_login"));
        mLayout.setOrientation(LinearLayout.VERTICAL);
        int screenHeight = SODensityUtil.getScreenHeight(mActivity);
        int screenWidth = SODensityUtil.getScreenWidth(mActivity);
        RelativeLayout.LayoutParams params = null;
        int layoutWidth;
        int layoutHeight;
        // Example: a 1080x1920 portrait screen gives a 864x918 panel; a 1920x1080 landscape screen
        // gives 864x918 as well, since the shorter side drives both.
        if (screenHeight > screenWidth) {
            layoutWidth = (int) (screenWidth * 0.8);
            layoutHeight = (int) (screenWidth * 0.85);
            params = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
        } else {
            layoutHeight = (int) (screenHeight * 0.85);
            layoutWidth = (int) (screenHeight * 0.8);
            params = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
        }
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView titleText = new TextView(mActivity);
        titleText.setText(SOCommonUtil.getRes4LocaleStr(mActivity, "o_select_login"));
        titleText.setTextColor(Color.parseColor("#606060"));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(mActivity, 24));
        LinearLayout.LayoutParams titleTextParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Title sits a tenth of the panel height below the top, e.g. 918 / 10 = 91 px.
        titleTextParams.topMargin = layoutHeight / 10;
        mLayout.addView(titleText, titleTextParams);

        // Four blank 100dp hit areas for the hidden developer gesture; each knows its index so
        // setShowMenu can update the matching counter.
        for (int i = 0; i < 4; i++) {
            final View devMenuLayout = getDevMenuLayout(i);
            final int finalI = i;
            devMenuLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setShowMenu(finalI, devMenuLayout);
                }
            });
            // Added before the two panels, so where a panel overlaps a corner the panel is drawn
            // on top and gets the touch.
            mRootLayout.addView(devMenuLayout);
        }

        mMoreLayout = new LinearLayout(mActivity);
        // Starts hidden; only the more_login button or a back press switches between it and
        // mLayout.
        mMoreLayout.setVisibility(View.GONE);
        mMoreLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mMoreLayout.setBackgroundResource(SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_white_login"));
        mMoreLayout.setOrientation(LinearLayout.VERTICAL);
        TitleView view = new TitleView(mActivity)
                .setWidth(layoutWidth)
                .setTitle(SOCommonUtil.getRes4LocaleStr(mActivity, "o_more_login"))
                .setTitleBackListener(new OTitleBackCallback() {
                    @Override
                    public void onCancel() {
                        // Null checks guard the title arrow in case it fires after the layouts are
                        // no longer set.
                        if (mMoreLayout != null) {
                            mMoreLayout.setVisibility(View.GONE);
                        }
                        if (mLayout != null) {
                            mLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }).build();
        mMoreLayout.addView(view);

        for (String type : mLoginTypes) {
            switch (type) {
                case "facebook":
                    // Facebook styling depends on the line flag: white text on the facebook
                    // background when line is on, black text with the blue icon on the
                    // google-style background when it is off.
                    int bgRes = -1;
                    int imgRes = -1;
                    int tColor = -1;
                    if(HCUtils.isIsUseLine()) {
                        bgRes = SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_login_facebook_but");
                        imgRes = SOCommonUtil.getRes4Mip(mActivity, "o_icon_facebook");
                        tColor = Color.parseColor("#FFFFFF");
                    }else{
                        bgRes = SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_login_google_but");
                        imgRes = SOCommonUtil.getRes4Mip(mActivity, "o_icon_blue_facebook");
                        tColor = Color.parseColor("#000000");
                    }
                    RelativeLayout facebookLogin = getMenuLayout(layoutWidth, layoutHeight,
                            bgRes,
                            imgRes,
                            tColor,
                            SOCommonUtil.getRes4LocaleStr(mActivity, "o_sign_in_with_facebook"), "facebook");
                    facebookLogin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The callback gets the button itself, not just the type, so the
                            // caller can act on the tapped view.
                            mLoginCallBack.onAbroadLogin("facebook", facebookLogin);
                        }
                    });
                    mLayout.addView(facebookLogin);
                    break;
                case "google":
                    RelativeLayout googleLogin = getMenuLayout(layoutWidth, layoutHeight,
                            SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_login_google_but"),
                            SOCommonUtil.getRes4Mip(mActivity, "o_icon_google"),
                            Color.parseColor("#000000"),
                            SOCommonUtil.getRes4LocaleStr(mActivity, "o_sign_in_with_google"), "google");
                    googleLogin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLoginCallBack.onAbroadLogin("google", googleLogin);
                        }
                    });
                    mLayout.addView(googleLogin);
                    break;
                case "line":
                    RelativeLayout lineLogin = getMenuLayout(layoutWidth, layoutHeight,
                            SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_login_line_but"),
                            SOCommonUtil.getRes4Mip(mActivity, "o_icon_line"),
                            Color.parseColor("#FFFFFF"),
                            SOCommonUtil.getRes4LocaleStr(mActivity, "o_sign_in_with_line"), "line");
                    lineLogin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLoginCallBack.onAbroadLogin("line", lineLogin);
                        }
                    });
                    mLayout.addView(lineLogin);
                    break;

                case "huawei":
                    RelativeLayout huaweiLogin = getMenuLayout(layoutWidth, layoutHeight,
                            SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_login_huawei_but"),
                            SOCommonUtil.getRes4Mip(mActivity, "o_icon_huawei"),
                            Color.parseColor("#000000"),
                            SOCommonUtil.getRes4LocaleStr(mActivity, "o_sign_in_with_huawei"), "huawei");
                    huaweiLogin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLoginCallBack.onAbroadLogin("huawei", huaweiLogin);
                        }
                    });
                    mLayout.addView(huaweiLogin);
                    break;

                case "email":
                    RelativeLayout platformLogin = getMenuLayout(layoutWidth, layoutHeight,
                            SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_login_platform_but"),
                            SOCommonUtil.getRes4Mip(mActivity, "o_icon_platform"),
                            Color.parseColor("#FFFFFF"),
                            SOCommonUtil.getRes4LocaleStr(mActivity, "o_platform_login"), "email");
                    platformLogin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the email button dismisses the dialog before calling back; the
                            // other provider buttons leave it open.
                            dismiss();
                            mLoginCallBack.onAbroadLogin("email", platformLogin);
                        }
                    });
                    // Email goes to the main panel except outside SDK type 3317 when both line and
                    // facebook are on, where the main panel would already have line, google and
                    // facebook, so it moves to the more panel.
                    if(HCUtils.getSDKType() == 3317){
                        mLayout.addView(platformLogin);
                    }else {
                        if (HCUtils.isIsUseLine() && HCUtils.isIsUseFB()) {
                            mMoreLayout.addView(platformLogin);
                        } else {
                            mLayout.addView(platformLogin);
                        }
                    }

                    break;

                case "more_login":
                    RelativeLayout moreLogin = getMenuLayout(layoutWidth, layoutHeight,
                            SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_login_more_but"),
                            SOCommonUtil.getRes4Mip(mActivity, "o_icon_more"),
                            Color.parseColor("#FFFFFF"),
                            SOCommonUtil.getRes4LocaleStr(mActivity, "o_more_login"), "more_login");
                    moreLogin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Shows the second-level panel in place of the main one without
                            // rebuilding anything.
                            if (mMoreLayout != null) {
                                mMoreLayout.setVisibility(View.VISIBLE);
                            }
                            if (mLayout != null) {
                                mLayout.setVisibility(View.GONE);
                            }
                        }
                    });
                    mLayout.addView(moreLogin);
                    break;

                case "guest":
                    // Under SDK type 3317 guest uses the more-button background, since there is no
                    // more panel and guest sits on the main panel.
                    RelativeLayout guestLogin = getMenuLayout(layoutWidth, layoutHeight,
                            SOCommonUtil.getRes4Dra(mActivity, HCUtils.getSDKType() == 3317 ? "o_bg_oversea_login_more_but" : "o_bg_oversea_login_guest_but"),
                            SOCommonUtil.getRes4Mip(mActivity, "o_icon_guest"),
                            Color.parseColor("#FFFFFF"),
                            SOCommonUtil.getRes4LocaleStr(mActivity, "o_new_guest_login"), "guest");
                    guestLogin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLoginCallBack.onAbroadLogin("guest", guestLogin);
                        }
                    });
                    // Outside SDK type 3317 guest is reachable only through the more panel.
                    if(HCUtils.getSDKType() == 3317){
                        mLayout.addView(guestLogin);
                    }else {
                        mMoreLayout.addView(guestLogin);
                    }
                    break;
            }
        }
        // Both panels use the same centered size and overlap; visibility alone decides which one
        // shows.
        mRootLayout.addView(mLayout, params);
        mRootLayout.addView(mMoreLayout, params);
        return mRootLayout;
    }

    /**
     * Builds one button row: the row is 80% of the panel width and 19% of that tall, with the
     * button itself 16% of the row width at the bottom, leaving a strip above for the last-login
     * badge. Example: width 864 gives a 691x131 row, a 110 px button and a 45 px square icon (110
     * / 2.4).
     */
    private RelativeLayout getMenuLayout(int width, int height, int bgRes, int imgRes, int textColor,
                                         String text, String type) {
        int layoutWidth = (int) (width * 0.8);
        int layoutHeight = (int) (layoutWidth * 0.19);
        RelativeLayout root = new RelativeLayout(mActivity);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(layoutWidth, layoutHeight);
        // Rows are spaced by a fortieth of the panel height, e.g. 918 / 40 = 22 px.
        rootParams.topMargin = height / 40;
        root.setLayoutParams(rootParams);

        Utils.getInstance().setScaleLayout(root);

        LinearLayout linearLayout = new LinearLayout(mActivity);
        // Below Lollipop the plain drawable is used; from Lollipop on, Utils wraps the same
        // drawable in a ripple.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            linearLayout.setBackgroundResource(bgRes);
        } else {
            linearLayout.setBackground(Utils.getInstance().setRippleDrawable(mActivity, bgRes));
        }
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        int buttonHeight = (int) (layoutWidth * 0.16);
        RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(layoutWidth, buttonHeight);
        // Bottom alignment keeps the button clear of the badge, which has no vertical rule and so
        // sits at the top of the row.
        linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        linearLayout.setLayoutParams(linearLayoutParams);

        ImageView imageView = new ImageView(mActivity);
        int imageWidth = (int) (buttonHeight / 2.4);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(imageWidth, imageWidth);
        imageView.setBackgroundResource(imgRes);
        // When HCUtils.isARLang is true the gap goes on the icon's left, otherwise on its right,
        // so it always falls between icon and text.
        if(HCUtils.isARLang(mActivity)){
            imageParams.leftMargin = SODensityUtil.fromPxWidth(mActivity, 10);
        }else{
            imageParams.rightMargin = SODensityUtil.fromPxWidth(mActivity, 10);
        }


        TextView textView = new TextView(mActivity);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(mActivity, 20));
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER);

        linearLayout.addView(imageView, imageParams);
        linearLayout.addView(textView);
        root.addView(linearLayout);

        String lastTimeLoginAccount = Utils.getInstance().getLastTimeLoginAccount();
        // The badge is added only to the row whose type string equals the stored last login type;
        // an empty or unmatched value adds none.
        if (!TextUtils.isEmpty(lastTimeLoginAccount) && lastTimeLoginAccount.equals(type)) {
            TextView lastLoginBadge = new TextView(mActivity);
            lastLoginBadge.setGravity(Gravity.CENTER);
            lastLoginBadge.setText(SOCommonUtil.getRes4LocaleStr(mActivity, "o_login_history"));
            lastLoginBadge.setTextColor(Color.parseColor("#FFFFFF"));
            lastLoginBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(mActivity, 14));
            lastLoginBadge.setBackgroundResource(SOCommonUtil.getRes4Dra(mActivity, "o_bg_last_time"));
            lastLoginBadge.setPadding(SODensityUtil.fromPxWidth(mActivity, 16),
                    SODensityUtil.fromPxWidth(mActivity, 2),
                    SODensityUtil.fromPxWidth(mActivity, 16),
                    SODensityUtil.fromPxWidth(mActivity, 2));
            RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Under isARLang the badge moves to the left edge and its text direction is forced
            // left-to-right.
            if(HCUtils.isARLang(mActivity)){
                lastLoginBadge.setTextDirection(View.TEXT_DIRECTION_LTR);
                badgeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                badgeParams.leftMargin = SODensityUtil.fromPxWidth(mActivity, 20);
            }else{
                badgeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                badgeParams.rightMargin = SODensityUtil.fromPxWidth(mActivity, 20);
            }
            lastLoginBadge.setLayoutParams(badgeParams);
            root.addView(lastLoginBadge);
        }
        return root;
    }

    /**
     * Returns a 100dp square pinned to a corner of the root: index 0 top start, 1 top right, 2
     * bottom left, 3 bottom right; any other index gets no rule and stays top left.
     */
    private View getDevMenuLayout(int i) {
        View view = new View(mActivity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SODensityUtil.dip2px(mActivity, 100),
                SODensityUtil.dip2px(mActivity, 100));
        switch (i) {
            case 0:
                params.addRule(RelativeLayout.ALIGN_PARENT_START);
                break;
            case 1:
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case 2:
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case 3:
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            default:
                break;
        }

        view.setLayoutParams(params);
        return view;
    }

    /**
     * Increments the tapped corner's counter on the Utils singleton, capped at 2, so extra taps on
     * one corner cannot make up for another. The counters live outside this dialog and survive
     * refreshView.
     */
    private void setShowMenu(int i, View view) {
        int showMenu1 = Utils.getInstance().getShowMenu1();
        switch (i) {
            case 0:
                if (showMenu1 < 2) {
                    Utils.getInstance().setShowMenu1(showMenu1 + 1);
                }
                break;
            case 1:
                int showMenu2 = Utils.getInstance().getShowMenu2();
                if (showMenu2 < 2) {
                    Utils.getInstance().setShowMenu2(showMenu2 + 1);
                }
                break;
            case 2:
                int showMenu3 = Utils.getInstance().getShowMenu3();
                if (showMenu3 < 2) {
                    Utils.getInstance().setShowMenu3(showMenu3 + 1);
                }
                break;
            case 3:
                int showMenu4 = Utils.getInstance().getShowMenu4();
                if (showMenu4 < 2) {
                    Utils.getInstance().setShowMenu4(showMenu4 + 1);
                }
                break;
        }

        // The sum reaches 8 only when all four counters are at 2; they are reset before the
        // callback so the next trigger needs eight fresh taps.
        if (Utils.getInstance().getShowMenu1() + Utils.getInstance().getShowMenu2() +
                Utils.getInstance().getShowMenu3() + Utils.getInstance().getShowMenu4() >= 8) {
            Utils.getInstance().setShowMenu1(0);
            Utils.getInstance().setShowMenu2(0);
            Utils.getInstance().setShowMenu3(0);
            Utils.getInstance().setShowMenu4(0);
            mLoginCallBack.onAbroadLogin("developer", view);
        }
    }

    /**
     * Clears the old tree and rebuilds it, so the type list, styles and last-login badge are read
     * again from the current flags.
     */
    public void refreshView() {
        mRootLayout.removeAllViews();
        setContentView(initView());
    }

    @Override
    public void onBackPressed() {
        // Back never dismisses; it only returns from the more panel to the main one, and does
        // nothing while CMDialogUtils.mGuestHintDialog exists and is showing.
        if(CMDialogUtils.mGuestHintDialog == null){
            if(mMoreLayout.getVisibility() == View.VISIBLE) {
                mMoreLayout.setVisibility(View.GONE);
                mLayout.setVisibility(View.VISIBLE);
            }
        }else{
            if (!CMDialogUtils.mGuestHintDialog.isShowing()) {
                if (mMoreLayout.getVisibility() == View.VISIBLE) {
                    mMoreLayout.setVisibility(View.GONE);
                    mLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    @Override
    public void show() {
        try {
            // System UI is hidden on this dialog before it is shown; any exception from either
            // call is logged at debug level and swallowed, so the dialog may stay hidden.
            SystemUiUtils.getInstance().hideSystemUi(this);
            super.show();
        }catch(Exception e){
            Log.d("HCSDK >>>>","show OLoginDialog"+e.getMessage());
        }
    }
}
