/*
 * Runs a three-step password recovery flow inside one dialog whose views are all built in code.
 * initView stacks three panels in one RelativeLayout at the same centred size and switches between
 * them only by changing visibility. Step one sends the email and the typed image code through
 * sendEmailResetPaw; on success the email-code panel appears on top and a 60-second resend
 * countdown starts. Step two calls checkResetPaw and then shows the new-password panel, and step
 * three calls resetPaw, then dismisses the dialog and notifies the caller. The title back buttons
 * and onBackPressed return to step one, or close the dialog when already there.
 */
package com.ixtano.tsdk.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtano.hc.u.SystemUiUtils;
import com.ixtano.tsdk.common.callback.ONetWorkCallBack;
import com.ixtano.tsdk.common.callback.OTitleBackCallback;
import com.ixtano.tsdk.common.utils.CountDownTimerUtils;
import com.ixtano.tsdk.common.utils.NetWorkUtils;
import com.ixtano.tsdk.common.utils.Utils;
import com.ixtano.tsdk.common.view.AuthCodeView;
import com.ixtano.tsdk.common.view.EditIconOrClearLayout;
import com.ixtano.tsdk.common.view.TitleView;
import com.ixtano.util.common.SOCommonUtil;
import com.ixtano.util.device.SODensityUtil;
import com.ixtano.util.toast.SOToastUtil;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

/**
 *  忘记密码对话框
 */
public class OForgotPawDialog extends Dialog {

    /**
     * Used both as the dialog context and for every runtime lookup of resources by name.
     */
    private Activity mActivity;
    /**
     * Caller's callback; its onCancel fires when the dialog is closed from step one and also after
     * a successful password reset.
     */
    private OTitleBackCallback mOTitleBackCallback;
    /**
     * mLayout, mEmailCodeLayout and mResetPawLayout are the three step panels; which of them is
     * visible decides the current step.
     */
    private LinearLayout mLayout,mEmailCodeLayout,mResetPawLayout,mResetPawSuccessLayout;
    private EditIconOrClearLayout mResetPawEdit,mResetPawAgainEdit;
    /**
     * Resend link on the email-code panel; startSendCodeTime rewrites its text and enabled state
     * every second.
     */
    private TextView mSendCodeHint;
    /**
     * Holds the running resend countdown so a new one can cancel it first.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    /**
     * The dialog theme is found by its style name at runtime, not through a generated R constant.
     */
    public OForgotPawDialog(Activity activity, OTitleBackCallback backCallback) {
        super(activity, SOCommonUtil.getRes4Sty(activity, "OSDKDialog"));
        this.mActivity = activity;
        this.mOTitleBackCallback = backCallback;
    }



    /**
     * setCancelable(false) stops taps outside from closing the dialog, while the overridden
     * onBackPressed decides what the back key does.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initView());
        setCancelable(false);
        // The window exists only after setContentView, so the animation is set last.
        getWindow().setWindowAnimations(SOCommonUtil.getRes4Sty(mActivity,"OSDK_dialog_animation"));
    }

    /**
     * Builds all three panels up front and returns the root; only step one starts visible.
     */
    private View initView() {
        RelativeLayout layout  =new RelativeLayout(mActivity);
        layout.setFocusableInTouchMode(false);
        layout.setFocusable(false);
        // A clickable root consumes taps on the empty area around the panels.
        layout.setClickable(true);
        mLayout = new LinearLayout(mActivity);
        mLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mLayout.setBackgroundResource(SOCommonUtil.getRes4Dra(mActivity,"o_bg_oversea_white_login"));
        mLayout.setOrientation(LinearLayout.VERTICAL);
        int screenHeight = SODensityUtil.getScreenHeight(mActivity);
        int screenWidth = SODensityUtil.getScreenWidth(mActivity);
        int dialogHeight,dialogWidth;
        RelativeLayout.LayoutParams layoutParams;
        // Sizes the box from the shorter screen side so it keeps the same size in either
        // orientation: 1080x1920 or 1920x1080 both give 864 wide by 918 high.
        if (screenHeight > screenWidth) {
            dialogWidth = (int) (screenWidth * 0.8);
            dialogHeight = (int) (screenWidth * 0.85);
            layoutParams = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight);
        } else {
            dialogHeight = (int) (screenHeight * 0.85);
            dialogWidth = (int) (screenHeight * 0.8);
            layoutParams = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight);
        }
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        //-- 顶部title及内容主体
        TitleView titleView = new TitleView(mActivity);
        // Closing from step one dismisses the dialog and then tells the caller.
        mLayout.addView(titleView.setWidth(dialogWidth).setTitle(SOCommonUtil.getRes4LocaleStr(mActivity,"o_retrieve_password")).setTitleBackListener(new OTitleBackCallback() {
            @Override
            public void onCancel() {
                dismiss();
                mOTitleBackCallback.onCancel();
            }
        }).build());
        // With dialogWidth 864, the content is 734 px wide and each field is 124 px high (864 *
        // 0.8 * 0.18 = 124.4, truncated).
        int contentWidth = (int) (dialogWidth*0.85);
        int editHeight = (int) (dialogWidth*0.8*0.18);
        final EditIconOrClearLayout emailEdit = new EditIconOrClearLayout(mActivity);
        emailEdit.setBackgroundResource(SOCommonUtil.getRes4Dra(mActivity,"o_bg_oversea_platform_edit_bg"));
        emailEdit.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams emailEditParamas = new LinearLayout.LayoutParams(contentWidth,editHeight);
        // One tenth of the dialog height, for example 91 px for 918.
        emailEditParamas.topMargin = dialogHeight / 10;
        emailEdit.setLayoutParams(emailEditParamas);
        emailEdit.setHint(SOCommonUtil.getRes4LocaleStr(mActivity,"o_input_email_hint")).setIsShowClear(true).setHeight(editHeight).build();
        mLayout.addView(emailEdit);
        final LinearLayout authCodeLayout = new LinearLayout(mActivity);
        authCodeLayout.setOrientation(LinearLayout.HORIZONTAL);
        authCodeLayout.setGravity(Gravity.CENTER_VERTICAL);
        authCodeLayout.setBackgroundResource(SOCommonUtil.getRes4Dra(mActivity,"o_bg_oversea_platform_edit_bg"));
        authCodeLayout.setPadding(0,0, SODensityUtil.fromPxWidth(mActivity,20),0);
        LinearLayout.LayoutParams authCodeLayoutParams = new LinearLayout.LayoutParams(contentWidth,editHeight);
        authCodeLayoutParams.topMargin = SODensityUtil.fromPxWidth(mActivity,16);
        authCodeLayout.setLayoutParams(authCodeLayoutParams);
        final EditIconOrClearLayout authCodeEdit = new EditIconOrClearLayout(mActivity);
        authCodeEdit.setPadding(0,0,0,0);
        // Zero width with weight 2, against weight 1 on the image, gives the code field two thirds
        // of the row width left after the divider, its margins and the right padding.
        LinearLayout.LayoutParams authCodeEditParamas = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        authCodeEditParamas.weight = 2;
        authCodeEdit.setLayoutParams(authCodeEditParamas);
        // Input is capped at four characters, and there is no clear button inside the code row.
        authCodeEdit.setHint(SOCommonUtil.getRes4LocaleStr(mActivity,"o_input_auth_hint")).setIsShowClear(false).setHeight(editHeight).setMaxLength(4).build();
        authCodeLayout.addView(authCodeEdit);
        View line = new View(mActivity);
        line.setBackgroundColor(Color.parseColor("#D6D6D6"));
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(SODensityUtil.fromPxWidth(mActivity, 1), editHeight/2);
        lineParams.setMargins(SODensityUtil.fromPxWidth(mActivity, 10),0,SODensityUtil.fromPxWidth(mActivity, 10),0);
        line.setLayoutParams(lineParams);
        authCodeLayout.addView(line);
        final ImageView authImg = new ImageView(mActivity);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(0, editHeight/2);
        imgParams.weight = 1;
        authImg.setLayoutParams(imgParams);
        // The image comes from the shared AuthCodeView singleton; the click handlers pass that
        // singleton's getCode() together with the typed text, so the image shown and the code sent
        // come from the same instance.
        authImg.setImageBitmap(AuthCodeView.getInstance().createBitmap());
        authCodeLayout.addView(authImg);
        authImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the image asks the singleton for a fresh bitmap.
                authImg.setImageBitmap(AuthCodeView.getInstance().createBitmap());
            }
        });
        mLayout.addView(authCodeLayout);
        //-- 下一步
        TextView next = new TextView(mActivity);
        next.setGravity(Gravity.CENTER);
        next.setTextSize(COMPLEX_UNIT_PX,SODensityUtil.fromPxWidth(mActivity,24));
        next.setTextColor(Color.parseColor("#FFFFFF"));
        next.setText(SOCommonUtil.getRes4LocaleStr(mActivity,"o_next"));
        int next_bg = SOCommonUtil.getRes4Dra(mActivity,"o_bg_oversea_but");
        // The ripple background is used only on API 21 and above; older devices get the plain
        // drawable.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            next.setBackground(Utils.getInstance().setRippleDrawable(mActivity,next_bg));
        }else{
            next.setBackgroundResource(next_bg);
        }
        Utils.getInstance().setScaleLayout(next);
        LinearLayout.LayoutParams nextParams = new LinearLayout.LayoutParams(contentWidth,editHeight);
        nextParams.topMargin = dialogHeight / 10;
        next.setLayoutParams(nextParams);
        mLayout.addView(next);
        //-- 下一步，下一步时候调取接口发送重置密码邮件， 发送成功跳转到邮箱验证码页面
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the email text, the typed code and the expected code. On success the
                // email-code panel is shown over step one without hiding it, and the resend
                // countdown starts. On failure the returned message is shown as a toast.
                NetWorkUtils.getInstance().sendEmailResetPaw(mActivity, emailEdit.getEditText(), authCodeEdit.getEditText(), AuthCodeView.getInstance().getCode(), new ONetWorkCallBack() {
                    @Override
                    public void onSuccess() {
                        if (mEmailCodeLayout != null){
                            mEmailCodeLayout.setVisibility(View.VISIBLE);
                        }
                        startSendCodeTime();
                    }

                    @Override
                    public void onFailure(String message) {
                        SOToastUtil.showShort(message);
                    }
                });
            }
        });
        //-----------------------------------------------------------------------------------------------------------------------
        //--  第二步，邮箱验证码
        mEmailCodeLayout = new LinearLayout(mActivity);
        // The panel is clickable so taps on it do not pass through to step one, which stays
        // visible underneath.
        mEmailCodeLayout.setClickable(true);
        mEmailCodeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mEmailCodeLayout.setBackgroundResource(SOCommonUtil.getRes4Dra(mActivity,"o_bg_oversea_white_login"));
        mEmailCodeLayout.setOrientation(LinearLayout.VERTICAL);
        //-- 顶部title及内容主体
        TitleView emailCodeTitleView = new TitleView(mActivity);
        mEmailCodeLayout.addView(emailCodeTitleView.setWidth(dialogWidth).setTitle(SOCommonUtil.getRes4LocaleStr(mActivity,"o_retrieve_password")).setTitleBackListener(new OTitleBackCallback() {
            @Override
            public void onCancel() {
                // Back from step two shows step one again and hides this panel.
                if (mLayout!=null){
                    mLayout.setVisibility(View.VISIBLE);
                }
                if (mEmailCodeLayout!=null){
                    mEmailCodeLayout.setVisibility(View.GONE);
                }
            }
        }).build());
        //-- 输入框提示
        TextView confirmHint = new TextView(mActivity);
        confirmHint.setText(SOCommonUtil.getRes4LocaleStr(mActivity,"o_confirm_retrieve_paw_hint"));
        confirmHint.setTextSize(COMPLEX_UNIT_PX,SODensityUtil.fromPxWidth(mActivity,22));
        confirmHint.setTextColor(Color.parseColor("#000000"));
        confirmHint.setGravity(Gravity.CENTER_VERTICAL);
        // Zero height with weight 1 lets the hint fill the free vertical space, which pushes the
        // button and resend link to the bottom of the panel.
        LinearLayout.LayoutParams hintViewParams = new LinearLayout.LayoutParams(contentWidth,0);
        hintViewParams.weight = 1;
        confirmHint.setLayoutParams(hintViewParams);
        mEmailCodeLayout.addView(confirmHint);
        //-- 下一步
        TextView emailCodeNext = new TextView(mActivity);
        emailCodeNext.setGravity(Gravity.CENTER);
        emailCodeNext.setText(SOCommonUtil.getRes4LocaleStr(mActivity,"o_next"));
        emailCodeNext.setTextSize(COMPLEX_UNIT_PX,SODensityUtil.fromPxWidth(mActivity,24));
        emailCodeNext.setTextColor(Color.parseColor("#FFFFFF"));
        int emailCodeNext_bg = SOCommonUtil.getRes4Dra(mActivity,"o_bg_oversea_but");
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            emailCodeNext.setBackground(Utils.getInstance().setRippleDrawable(mActivity,emailCodeNext_bg));
        }else{
            emailCodeNext.setBackgroundResource(emailCodeNext_bg);
        }
        Utils.getInstance().setScaleLayout(emailCodeNext);
        // Reuses step one's button params, so this button has the same size and top margin.
        emailCodeNext.setLayoutParams(nextParams);
        emailCodeNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the code against the email entered in step one; the clicked view is
                // passed along as well. On success steps one and two are hidden, step three is
                // shown, and both password fields are emptied so earlier input does not carry
                // over.
                NetWorkUtils.getInstance().checkResetPaw(mActivity, emailEdit.getEditText(), view, new ONetWorkCallBack() {
                    @Override
                    public void onSuccess() {
                        if (mLayout!=null){
                            mLayout.setVisibility(View.GONE);
                        }
                        if (mEmailCodeLayout!=null){
                            mEmailCodeLayout.setVisibility(View.GONE);
                        }
                        if (mResetPawLayout!=null){
                            mResetPawLayout.setVisibility(View.VISIBLE);
                        }
                        // Only the first field is null-checked; initView creates both fields in
                        // the same run before any click can happen.
                        if (mResetPawEdit!=null){
                            mResetPawEdit.setEditText("");
                            mResetPawAgainEdit.setEditText("");
                        }

                    }

                    @Override
                    public void onFailure(String message) {
                        SOToastUtil.showShort(message);
                    }
                });

            }
        });
        mEmailCodeLayout.addView(emailCodeNext);
        //-- 重新发送验证码
        mSendCodeHint = new TextView(mActivity);
        mSendCodeHint.setGravity(Gravity.CENTER);
        mSendCodeHint.setText(SOCommonUtil.getRes4LocaleStr(mActivity,"o_confirm_send_code_hint"));
        mSendCodeHint.setTextSize(COMPLEX_UNIT_PX,SODensityUtil.fromPxWidth(mActivity,20));
        mSendCodeHint.setTextColor(Color.parseColor("#878787"));
        int sendPadding = SODensityUtil.fromPxWidth(mActivity,20);
        mSendCodeHint.setPadding(sendPadding,sendPadding,sendPadding,sendPadding);
        LinearLayout.LayoutParams sendHintParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // Top and bottom margins are each a fortieth of the dialog height, for example 22 px for
        // 918.
        sendHintParams.topMargin = sendHintParams.bottomMargin = dialogHeight / 40;
        mSendCodeHint.setLayoutParams(sendHintParams);
        mEmailCodeLayout.addView(mSendCodeHint);
        mSendCodeHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A resend reuses step one's email and image code. Success only restarts the
                // countdown and leaves the panels unchanged.
                NetWorkUtils.getInstance().sendEmailResetPaw(mActivity, emailEdit.getEditText(), authCodeEdit.getEditText(), AuthCodeView.getInstance().getCode(), new ONetWorkCallBack() {
                    @Override
                    public void onSuccess() {
                        startSendCodeTime();
                    }

                    @Override
                    public void onFailure(String message) {
                        SOToastUtil.showShort(message);
                    }
                });
            }
        });
        // Stays hidden until step one succeeds.
        mEmailCodeLayout.setVisibility(View.GONE);
        //------------------------------------------------------------------------------------------------------------------
        //-- 第三步，重置新密码
        mResetPawLayout = new LinearLayout(mActivity);
        mResetPawLayout.setClickable(true);
        mResetPawLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mResetPawLayout.setBackgroundResource(SOCommonUtil.getRes4Dra(mActivity,"o_bg_oversea_white_login"));
        mResetPawLayout.setOrientation(LinearLayout.VERTICAL);
        //-- 顶部title及内容主体
        TitleView resetPawTitleView = new TitleView(mActivity);
        mResetPawLayout.addView(resetPawTitleView.setWidth(dialogWidth).setTitle(SOCommonUtil.getRes4LocaleStr(mActivity,"o_reset_paw")).setTitleBackListener(new OTitleBackCallback() {
            @Override
            public void onCancel() {
                if (mLayout!=null){
                    mLayout.setVisibility(View.VISIBLE);
                }
                if (mEmailCodeLayout!=null){
                    mEmailCodeLayout.setVisibility(View.GONE);
                }
                if (mResetPawLayout!=null){
                    mResetPawLayout.setVisibility(View.GONE);
                }
            }
        }).build());
        mResetPawEdit = new EditIconOrClearLayout(mActivity);
        mResetPawEdit.setBackgroundResource(SOCommonUtil.getRes4Dra(mActivity,"o_bg_oversea_platform_edit_bg"));
        LinearLayout.LayoutParams resetPawEditParamas = new LinearLayout.LayoutParams(contentWidth,editHeight);
        resetPawEditParamas.topMargin = dialogHeight / 10;
        mResetPawEdit.setLayoutParams(resetPawEditParamas);
        // Both password fields use password mode and have a clear button.
        mResetPawEdit.setHint(SOCommonUtil.getRes4LocaleStr(mActivity,"o_input_paw_hint")).setIsShowClear(true).setHeight(editHeight).setShowPawMode(true).build();
        mResetPawLayout.addView(mResetPawEdit);
        mResetPawAgainEdit = new EditIconOrClearLayout(mActivity);
        mResetPawAgainEdit.setBackgroundResource(SOCommonUtil.getRes4Dra(mActivity,"o_bg_oversea_platform_edit_bg"));
        LinearLayout.LayoutParams againParams = new LinearLayout.LayoutParams(contentWidth,editHeight);
        againParams.topMargin = SODensityUtil.fromPxWidth(mActivity,14);
        mResetPawAgainEdit.setLayoutParams(againParams);
        mResetPawAgainEdit.setHint(SOCommonUtil.getRes4LocaleStr(mActivity,"o_input_again")).setIsShowClear(true).setHeight(editHeight).setShowPawMode(true).build();
        mResetPawLayout.addView(mResetPawAgainEdit);
        //-- 下一步
        TextView resetPawNext = new TextView(mActivity);
        resetPawNext.setGravity(Gravity.CENTER);
        resetPawNext.setTextSize(COMPLEX_UNIT_PX,SODensityUtil.fromPxWidth(mActivity,24));
        resetPawNext.setTextColor(Color.parseColor("#FFFFFF"));
        resetPawNext.setText(SOCommonUtil.getRes4LocaleStr(mActivity,"o_next"));
        int resetPawNext_bg = SOCommonUtil.getRes4Dra(mActivity,"o_bg_oversea_but");
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            resetPawNext.setBackground(Utils.getInstance().setRippleDrawable(mActivity,resetPawNext_bg));
        }else{
            resetPawNext.setBackgroundResource(resetPawNext_bg);
        }
        Utils.getInstance().setScaleLayout(resetPawNext);
        LinearLayout.LayoutParams resetPawNextParams = new LinearLayout.LayoutParams(contentWidth,editHeight);
        resetPawNextParams.topMargin = dialogHeight / 10;
        resetPawNext.setLayoutParams(resetPawNextParams);
        mResetPawLayout.addView(resetPawNext);
        resetPawNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the step-one email with both password entries. Success closes the dialog
                // and notifies the caller through the same onCancel used for cancelling.
                NetWorkUtils.getInstance().resetPaw(mActivity,emailEdit.getEditText(),mResetPawEdit.getEditText(),mResetPawAgainEdit.getEditText(), view, new ONetWorkCallBack() {
                    @Override
                    public void onSuccess() {
                        dismiss();
                        mOTitleBackCallback.onCancel();
                    }

                    @Override
                    public void onFailure(String message) {
                        SOToastUtil.showShort(message);
                    }
                });
            }
        });

        // Hidden until checkResetPaw succeeds.
        mResetPawLayout.setVisibility(View.GONE);
        // Insertion order sets the drawing order, so the email-code panel covers step one and the
        // reset panel covers both. All three share layoutParams and occupy the same centred box.
        layout.addView(mLayout,layoutParams);
        layout.addView(mEmailCodeLayout,layoutParams);
        layout.addView(mResetPawLayout,layoutParams);
        return layout;
    }

    /**
     * Cancels any running countdown first, so a resend never leaves two timers writing to
     * mSendCodeHint.
     */
    private void startSendCodeTime(){
        if (mCountDownTimerUtils != null){
            mCountDownTimerUtils.cancel();
        }
        // The base text is read once, so each tick appends the seconds to the original text and
        // not to the previous label.
        final String hint = SOCommonUtil.getRes4LocaleStr(mActivity,"o_confirm_send_code_hint");
        // A duration of 59,999 ms with 1,000 ms ticks. Integer division makes 59,999 ms remaining
        // display as 59.
        mCountDownTimerUtils = new CountDownTimerUtils(60 * 1000 -1, 1000, new CountDownTimerUtils.CallBackListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // While disabled, the resend link does not fire its click listener, so no new
                // email can be requested until the countdown ends.
                mSendCodeHint.setEnabled(false);
                mSendCodeHint.setText(hint + "(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                // Re-enables the link and restores the plain text without a number.
                mSendCodeHint.setEnabled(true);
                mSendCodeHint.setText(hint);
            }
        });
        mCountDownTimerUtils.start();
    }

    /**
     * The reset panel is checked before the email-code panel because lower panels can stay visible
     * beneath upper ones. Back from step three returns straight to step one. The fields are read
     * without a null check here, so onCreate must already have run.
     */
    @Override
    public void onBackPressed() {
        if (mResetPawLayout.getVisibility() == View.VISIBLE){
            if (mLayout != null) {
                mLayout.setVisibility(View.VISIBLE);
            }
            if (mEmailCodeLayout != null) {
                mEmailCodeLayout.setVisibility(View.GONE);
            }
            if (mResetPawLayout != null) {
                mResetPawLayout.setVisibility(View.GONE);
            }
        }else if (mEmailCodeLayout.getVisibility() == View.VISIBLE) {
            if (mLayout != null) {
                mLayout.setVisibility(View.VISIBLE);
            }
            if (mEmailCodeLayout != null) {
                mEmailCodeLayout.setVisibility(View.GONE);
            }
        } else {
            // On step one, back closes the dialog and notifies the caller.
            dismiss();
            mOTitleBackCallback.onCancel();
        }
    }

    /**
     * System UI is hidden before the window is shown. Any exception from either call is caught and
     * logged with its message, so the dialog does not appear and the caller does not crash.
     */
    @Override
    public void show() {
        try {
            SystemUiUtils.getInstance().hideSystemUi(this);
            super.show();
        } catch (Exception e) {
            Log.d("HCSDK >>>>","show OForgotPawDialog" + e.getMessage());
        }
    }
}
