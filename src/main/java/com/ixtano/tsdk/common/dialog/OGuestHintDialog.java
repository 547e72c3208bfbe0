/*
 * Builds and shows a non-cancelable modal hint dialog whose whole layout is created in code: a
 * bold title, a scrollable hint text and a row with cancel and confirm buttons, all sized from the
 * screen's shorter side. onCreate builds the view tree once, and refreshView then fills the four
 * texts from localized string resources. Cancel closes the dialog before notifying the callback,
 * while confirm only notifies it and leaves closing to the callback. The back key closes the
 * dialog without any callback, and show hides the system UI before displaying.
 */
package com.ixtano.tsdk.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtano.hc.u.HCUtils;
import com.ixtano.hc.u.SystemUiUtils;
import com.ixtano.tsdk.common.callback.ODialogCallBack;
import com.ixtano.tsdk.common.utils.Utils;
import com.ixtano.util.common.SOCommonUtil;
import com.ixtano.util.device.SODensityUtil;

public class OGuestHintDialog extends Dialog {
    private Activity mActivity;
    private RelativeLayout mRootLayout;
    private TextView mGuestTitle;
    private TextView mGuestHint;
    private TextView mCancel;
    private TextView mConfirm;
    private ODialogCallBack mDialogCallBack;

    public OGuestHintDialog(Activity activity, ODialogCallBack dialogCallBack) {
        super(activity, SOCommonUtil.getRes4Sty(activity, "OSDKBgDialog"));
        this.mActivity = activity;
        this.mDialogCallBack = dialogCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initView());
        // Turns off touch-outside and back-key cancelling; the back key still closes the dialog
        // through the onBackPressed override below.
        setCancelable(false);
        getWindow().setWindowAnimations(SOCommonUtil.getRes4Sty(mActivity, "OSDK_dialog_animation"));
    }

    private View initView() {
        // 主页面
        mRootLayout = new RelativeLayout(mActivity);
        mRootLayout.setClickable(true);

        LinearLayout mainLayout = new LinearLayout(mActivity);
        mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mainLayout.setBackgroundResource(SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_white_login"));
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        int mScreenHeight = SODensityUtil.getScreenHeight(mActivity);
        int mScreenWidth = SODensityUtil.getScreenWidth(mActivity);

        int width, height;
        RelativeLayout.LayoutParams params;
        // Both branches scale from the shorter screen side, so the panel has the same size in
        // either orientation. For example, 1080x1920 portrait and 1920x1080 landscape both give
        // width (int) 907.2 = 907 and height (int) 691.2 = 691.
        if (mScreenHeight > mScreenWidth) {
            width = (int) (0.84 * mScreenWidth);
            height = (int) (0.64 * mScreenWidth);
            params = new RelativeLayout.LayoutParams(width, height);
        } else {
            height = (int) (0.64 * mScreenHeight);
            width = (int) (0.84 * mScreenHeight);
            params = new RelativeLayout.LayoutParams(width, height);
        }
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        // With width 907, the content column is (int) 770.95 = 770 px wide and the button row is
        // (int) (725.6 * 0.16) = 116 px tall.
        int llWidth = (int) (0.85 * width);
        int cancelHeight = (int) ((0.8 * width) * 0.16);

        // title
        mGuestTitle = new TextView(mActivity);
        mGuestTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(mActivity, 24));
        mGuestTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mGuestTitle.setTextColor(Color.parseColor("#000000"));
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                llWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // With height 691 this gives a 69 px top margin and a 57 px bottom margin.
        titleParams.topMargin = height / 10;
        titleParams.bottomMargin = height / 12;
        mGuestTitle.setLayoutParams(titleParams);
        mainLayout.addView(mGuestTitle);

        // guestHint
        mGuestHint = new TextView(mActivity);
        mGuestHint.setMovementMethod(ScrollingMovementMethod.getInstance());
        mGuestHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(mActivity, 19));
        mGuestHint.setTextColor(Color.parseColor("#666666"));

        // Zero height with weight 1 lets the hint fill whatever vertical space the title and
        // button row leave. The scrolling movement method lets text longer than that space scroll
        // inside the view.
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(
                llWidth,
                0);
        hintParams.weight = 1.0f;
        mGuestHint.setLayoutParams(hintParams);
        mainLayout.addView(mGuestHint);

        // 按钮 layout
        LinearLayout llCancelConfirmLayout = new LinearLayout(mActivity);
        LinearLayout.LayoutParams llCancelConfirmParams = new LinearLayout.LayoutParams(
                llWidth,
                cancelHeight);
        llCancelConfirmParams.topMargin = height / 12;
        llCancelConfirmParams.bottomMargin = height / 12;
        llCancelConfirmLayout.setLayoutParams(llCancelConfirmParams);

        // 按钮cancel
        mCancel = new TextView(mActivity);
        mCancel.setGravity(Gravity.CENTER);
        mCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(mActivity, 24));
        mCancel.setTextColor(Color.parseColor("#97A0A8"));
        int cancelRes = SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_platform_edit_bg");
        // On API 21 and above the drawable is wrapped by Utils.setRippleDrawable; older versions
        // get the plain drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mCancel.setBackground(Utils.getInstance().setRippleDrawable(mActivity, cancelRes));
        } else {
            mCancel.setBackgroundResource(cancelRes);
        }
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        cancelParams.weight = 1.0f;
        llCancelConfirmLayout.addView(mCancel, cancelParams);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback always sees it
                // closed.
                dismiss();
                mDialogCallBack.onCancel();
            }
        });

        // 按钮 confirm
        mConfirm = new TextView(mActivity);
        mConfirm.setGravity(Gravity.CENTER);
        mConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(mActivity, 24));
        mConfirm.setTextColor(Color.parseColor("#FFFFFF"));
        int confirmRes = SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_but");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mConfirm.setBackground(Utils.getInstance().setRippleDrawable(mActivity, confirmRes));
        } else {
            mConfirm.setBackgroundResource(confirmRes);
        }

        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        confirmParams.weight = 1.0f;
        // The 0.08 * width gap (72 px for width 907) separates the two buttons. It goes on the
        // right margin when HCUtils.isARLang is true and on the left margin otherwise.
        if (HCUtils.isARLang(mActivity)) {
            confirmParams.rightMargin = (int) (0.08 * width);
        } else {
            confirmParams.leftMargin = (int) (0.08 * width);
        }
        llCancelConfirmLayout.addView(mConfirm, confirmParams);
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike cancel, confirm leaves the dialog open; the callback receives the clicked
                // view and must dismiss the dialog itself if needed.
                mDialogCallBack.onConfirm(v);
            }
        });
        mainLayout.addView(llCancelConfirmLayout);

        // Must run only after all four text views exist. Calling refreshView before onCreate would
        // dereference null fields.
        refreshView();
        mRootLayout.addView(mainLayout, params);

        return mRootLayout;
    }

    /**
     * Re-reads the localized strings each time it is called, so calling it again on a shown dialog
     * updates the texts in place.
     */
    public void refreshView() {
        mGuestTitle.setText(SOCommonUtil.getRes4LocaleStr(mActivity, "o_new_guest_title_hint"));
        mGuestHint.setText(SOCommonUtil.getRes4LocaleStr(mActivity, "o_new_guest_hint"));
        mCancel.setText(SOCommonUtil.getRes4LocaleStr(mActivity, "o_cancel"));
        mConfirm.setText(SOCommonUtil.getRes4LocaleStr(mActivity, "o_confirm"));
    }

    @Override
    public void onBackPressed() {
        // Closes the dialog directly, so setCancelable(false) does not block the back key, and
        // neither callback method is invoked.
        this.dismiss();
    }

    @Override
    public void show() {
        // hideSystemUi is applied before super.show so the window appears with the system UI
        // already hidden. Any exception from either call is only logged, which leaves the dialog
        // unshown instead of crashing the caller.
        try {
            SystemUiUtils.getInstance().hideSystemUi(this);
            super.show();
        } catch (Exception e) {
            Log.d("HCSDK >>>>", "show OGuestHintDialog" + e.getMessage());
        }
    }
}
