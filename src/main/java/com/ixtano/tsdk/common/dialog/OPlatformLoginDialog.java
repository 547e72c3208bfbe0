/*
 * Builds an email sign-in dialog entirely in code, with three panels stacked in one centered
 * RelativeLayout: a login form, a registration form and a confirmation step. The click handlers,
 * title back arrows and the back key swap visibility so that one panel shows at a time. Each
 * network step goes to NetWorkUtils with an ONetWorkCallBack. Success either dismisses the dialog
 * or moves to the confirmation panel and starts a resend countdown; failure shows the message as a
 * toast. initView must run before the other methods touch the view fields: onCreate calls it, and
 * refreshView rebuilds everything through it.
 */
package com.ixtano.tsdk.common.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixtano.hc.u.HCUtils;
import com.ixtano.hc.u.SystemUiUtils;
import com.ixtano.tsdk.common.callback.ONetWorkCallBack;
import com.ixtano.tsdk.common.callback.OPlatformCallback;
import com.ixtano.tsdk.common.callback.OTitleBackCallback;
import com.ixtano.tsdk.common.model.OPlatformKeepAccModel;
import com.ixtano.tsdk.common.utils.CountDownTimerUtils;
import com.ixtano.tsdk.common.utils.NetWorkUtils;
import com.ixtano.tsdk.common.utils.Utils;
import com.ixtano.tsdk.common.view.EditIconOrClearLayout;
import com.ixtano.tsdk.common.view.TitleView;
import com.ixtano.util.common.SOCommonUtil;
import com.ixtano.util.device.SODensityUtil;
import com.ixtano.util.toast.SOToastUtil;

/**
 * Modal dialog whose content is rebuilt by initView, with panel state held only in view visibility
 * flags.
 */
public class OPlatformLoginDialog extends Dialog {
    /**
     * Context for every view and every resource lookup by name, and the activity that starts the
     * agreement link intent.
     */
    private Activity mActivity;
    /**
     * Told onCancel when the user leaves from the login panel, and onForgotPaw from the forgot
     * link; a successful login or registration only dismisses and does not call it.
     */
    private OPlatformCallback mOPlatformCallback;

    /**
     * The first three panels are created by initView and overlaid with the same layout params, so
     * showing one means setting the others to GONE.
     */
    private LinearLayout mPlatformLoginLayout, mPlatformRegisterLayout, mPlatformConfirmLayout, mPlatformRegisterSuccessLayout;

    private RelativeLayout mRootLayout;

    /**
     * Kept as fields because the login click handler and resetPlatformEdit both read or fill them
     * after initView returns.
     */
    private EditIconOrClearLayout mEmailLayout, mPawLayout;

    /**
     * Its selected flag is the keep-password choice: it is passed to emailLogin and restored from
     * the saved account.
     */
    private ImageView mCheckBox;

    /**
     * Held so that starting a new countdown can cancel the running one first.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    /**
     * Doubles as the resend-code button; the countdown rewrites its text and enabled flag every
     * tick.
     */
    private TextView mSendCodeHint;

    public OPlatformLoginDialog(@NonNull Activity activity, OPlatformCallback oPlatformCallback) {
        // The theme is passed as a resource id looked up by the style name OSDKDialog.
        super(activity, SOCommonUtil.getRes4Sty(activity, "OSDKDialog"));
        this.mActivity = activity;
        this.mOPlatformCallback = oPlatformCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The whole layout is created programmatically and nothing is inflated, so every size
        // below is computed from the screen.
        setContentView(initView());

        // Not cancelable, so outside touches do nothing; the back key is routed through the
        // onBackPressed override, which walks back through the panels.
        setCancelable(false);

        // Window animation style is also looked up by name; getWindow is available here because
        // the dialog window exists once onCreate runs.
        getWindow().setWindowAnimations(SOCommonUtil.getRes4Sty(mActivity, "OSDK_dialog_animation"));
    }

    @SuppressLint("RtlHardcoded")
    private View initView() {
        // Root view that centers each panel; it is non-focusable and clickable, which also absorbs
        // taps on the empty area around the panel.
        mRootLayout = new RelativeLayout(mActivity);
        mRootLayout.setFocusableInTouchMode(false);
        mRootLayout.setFocusable(false);
        mRootLayout.setClickable(true);

        mPlatformLoginLayout = new LinearLayout(mActivity);
        mPlatformLoginLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mPlatformLoginLayout.setBackgroundResource(SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_white_login"));
        mPlatformLoginLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams platformLoginParam;

        // Both sizes come from the shorter screen side, so rotation gives the same dialog:
        // 1080x1920 portrait gives width 864 and height 918, and 1920x1080 landscape gives the
        // same 864 by 918.
        int mScreenHeight = SODensityUtil.getScreenHeight(mActivity);
        int mScreenWidth = SODensityUtil.getScreenWidth(mActivity);
        int mDialogWidth, mDialogHeight;

        if (mScreenHeight > mScreenWidth) {
            mDialogWidth = (int) (mScreenWidth * 0.8);
            mDialogHeight = (int) (mScreenWidth * 0.85);
            platformLoginParam = new RelativeLayout.LayoutParams(mDialogWidth, mDialogHeight);
        } else {
            mDialogHeight = (int) (mScreenHeight * 0.85);
            mDialogWidth = (int) (mScreenHeight * 0.8);
            platformLoginParam = new RelativeLayout.LayoutParams(mDialogWidth, mDialogHeight);
        }
        platformLoginParam.addRule(RelativeLayout.CENTER_IN_PARENT);

        // The login title's back arrow closes the dialog and reports cancel, which is the same
        // path the back key takes on this panel.
        TitleView mPlatformLoginTitleView = new TitleView(mActivity).setWidth(mDialogWidth)
                .setTitle(SOCommonUtil.getRes4LocaleStr(mActivity, "o_platform_login"))
                .setTitleBackListener(new OTitleBackCallback() {
                    @Override
                    public void onCancel() {
                        dismiss();
                        mOPlatformCallback.onCancel();
                    }
                })
                .build();
        mPlatformLoginLayout.addView(mPlatformLoginTitleView);

        // Field height scales with dialog width and field width is 85% of it; with width 864,
        // height is (int)(864*0.8*0.18)=124 and width is (int)734.4=734.
        int mEmailLayoutHeight = (int) (mDialogWidth * 0.8 * 0.18);
        int mEmailLayoutWidth = (int) (mDialogWidth * 0.85);

        LinearLayout.LayoutParams mEmailParam = new LinearLayout.LayoutParams(mEmailLayoutWidth, mEmailLayoutHeight);
        // Vertical gaps are fractions of the dialog height; with height 918 this gap is 65 px, the
        // password gap below is 51 and the button row gap is 38.
        mEmailParam.topMargin = mDialogHeight / 14;


        mEmailLayout = new EditIconOrClearLayout(mActivity);
        mEmailLayout.setGravity(Gravity.CENTER_VERTICAL);
        mEmailLayout.setBackgroundResource(SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_platform_edit_bg"));
        mEmailLayout.setLayoutParams(mEmailParam);
        mEmailLayout.setIcon(SOCommonUtil.getRes4Mip(mActivity, "o_icon_email"))
                .setHint(SOCommonUtil.getRes4LocaleStr(mActivity, "o_input_email_hint"))
                .setIsShowClear(true)
                .setHeight(mEmailLayoutHeight)
                .build();
        mPlatformLoginLayout.addView(mEmailLayout);

        LinearLayout.LayoutParams mPawParam = new LinearLayout.LayoutParams(mEmailLayoutWidth, mEmailLayoutHeight);
        mPawParam.topMargin = mDialogHeight / 18;

        mPawLayout = new EditIconOrClearLayout(mActivity);
        mPawLayout.setGravity(Gravity.CENTER_VERTICAL);
        mPawLayout.setBackgroundResource(SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_platform_edit_bg"));
        mPawLayout.setLayoutParams(mPawParam);
        // Same builder as the email field, plus setShowPawMode for the password entry.
        mPawLayout.setIcon(SOCommonUtil.getRes4Mip(mActivity, "o_icon_paw"))
                .setHint(SOCommonUtil.getRes4LocaleStr(mActivity, "o_input_paw_hint"))
                .setIsShowClear(true)
                .setHeight(mEmailLayoutHeight)
                .setShowPawMode(true)
                .build();
        mPlatformLoginLayout.addView(mPawLayout);


        LinearLayout mForgotLayout = new LinearLayout(mActivity);

        mForgotLayout.setOrientation(LinearLayout.HORIZONTAL);
        mForgotLayout.setGravity(Gravity.CENTER_VERTICAL);

        // Row width matches the fields so the checkbox and links line up with them; the register
        // panel's agreement row reuses these params.
        LinearLayout.LayoutParams mForgotParam = new LinearLayout.LayoutParams(mEmailLayoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        mForgotLayout.setLayoutParams(mForgotParam);
//      check keep paw

        mCheckBox = new ImageView(mActivity);
        // Checked by default; resetPlatformEdit runs later in initView and overwrites this with
        // the saved keep flag when a saved account exists.
        mCheckBox.setSelected(true);
        mCheckBox.setBackgroundResource(SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_forgot_check_selector"));
        // Fixed 15dp square; the same params object is later applied to the agreement checkbox.
        LinearLayout.LayoutParams mCheckParam = new LinearLayout.LayoutParams(SODensityUtil.dip2px(mActivity, 15), SODensityUtil.dip2px(mActivity, 15));
        mCheckParam.leftMargin = SODensityUtil.dip2px(mActivity, 4);
        mCheckBox.setLayoutParams(mCheckParam);
        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckBox.setSelected(!mCheckBox.isSelected());
            }
        });
        mForgotLayout.addView(mCheckBox);

//      keep paw

        TextView mKeepPaw = new TextView(mActivity);
        mKeepPaw.setText(SOCommonUtil.getRes4LocaleStr(mActivity, "o_keep_paw"));
        mKeepPaw.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(mActivity, 20));
        mKeepPaw.setTextColor(Color.parseColor("#ACACAC"));
        mKeepPaw.setSingleLine();
        mKeepPaw.setLines(1);
        // Zero width with weight 2, like the forgot link, so the two texts split the width left
        // after the checkbox equally.
        LinearLayout.LayoutParams mKeepPawParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        mKeepPawParam.leftMargin = SODensityUtil.dip2px(mActivity, 4);
        mKeepPawParam.weight = 2;
        mKeepPaw.setLayoutParams(mKeepPawParam);
        mKeepPaw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label toggles the same flag, giving the small checkbox a larger tap target.
                mCheckBox.setSelected(!mCheckBox.isSelected());
            }
        });
        mForgotLayout.addView(mKeepPaw);

//      forgot paw

        TextView mForgotPaw = new TextView(mActivity);
        mForgotPaw.setText(SOCommonUtil.getRes4LocaleStr(mActivity, "o_forgot_paw"));
        mForgotPaw.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(mActivity, 20));
        mForgotPaw.setTextColor(Color.parseColor("#ACACAC"));
        mForgotPaw.setGravity(Gravity.RIGHT);
        int padding = SODensityUtil.dip2px(mActivity, 15);
        // Vertical padding enlarges the touch area; the right padding is 0 so right-gravity text
        // stays flush with the row edge.
        mForgotPaw.setPadding(padding, padding, 0, padding);
        LinearLayout.LayoutParams mForgotPawParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        mForgotPawParam.weight = 2;
        mForgotPaw.setLayoutParams(mForgotPawParam);
        mForgotLayout.addView(mForgotPaw);
        mForgotPaw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back, so the host receives onForgotPaw with this dialog
                // already closing.
                dismiss();
                mOPlatformCallback.onForgotPaw();
            }
        });

        mPlatformLoginLayout.addView(mForgotLayout);

        LinearLayout mLoginLayout = new LinearLayout(mActivity);


        // The button row is field-sized; both buttons inside use weight 1 with zero width, so they
        // split it evenly apart from the gap.
        LinearLayout.LayoutParams mNewLoginParam = new LinearLayout.LayoutParams(mEmailLayoutWidth, mEmailLayoutHeight);
        mNewLoginParam.topMargin = mDialogHeight / 24;
        mLoginLayout.setLayoutParams(mNewLoginParam);

//      switch new account

        TextView mRegisterAccountBtn = new TextView(mActivity);
        mRegisterAccountBtn.setGravity(Gravity.CENTER);
        mRegisterAccountBtn.setText(SOCommonUtil.getRes4LocaleStr(mActivity, "o_register"));
        mRegisterAccountBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(mActivity, 24));
        mRegisterAccountBtn.setTextColor(Color.parseColor("#97A0A8"));
        int switchNewBg = SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_platform_edit_bg");
        // RippleDrawable exists only from API 21, so older devices get the plain background
        // resource instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mRegisterAccountBtn.setBackground(Utils.getInstance().setRippleDrawable(mActivity, switchNewBg));
        } else {
            mRegisterAccountBtn.setBackgroundResource(switchNewBg);
        }

        LinearLayout.LayoutParams mRegisterBtnParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        mRegisterBtnParam.weight = 1;
        mLoginLayout.addView(mRegisterAccountBtn, mRegisterBtnParam);

        mRegisterAccountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the registration form; the confirmation panel is already GONE at
                // this point.
                if (mPlatformRegisterLayout != null) {
                    mPlatformRegisterLayout.setVisibility(View.VISIBLE);
                }
                if (mPlatformLoginLayout != null) {
                    mPlatformLoginLayout.setVisibility(View.GONE);
                }
            }
        });


//      platform login

        TextView mLoginButton = new TextView(mActivity);
        mLoginButton.setGravity(Gravity.CENTER);
        mLoginButton.setText(SOCommonUtil.getRes4LocaleStr(mActivity, "o_new_login"));
        mLoginButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(mActivity, 24));
        mLoginButton.setTextColor(Color.parseColor("#FFFFFF"));
        int loginBg = SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_but");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mLoginButton.setBackground(Utils.getInstance().setRippleDrawable(mActivity, loginBg));
        } else {
            mLoginButton.setBackgroundResource(loginBg);
        }
        LinearLayout.LayoutParams mLoginParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        // The 8% gap between the two buttons goes on the right when HCUtils.isARLang is true and
        // on the left otherwise; with width 864 it is (int)69.12=69 px.
        if (HCUtils.isARLang(mActivity)) {
            mLoginParam.rightMargin = (int) (mDialogWidth * 0.08);
        } else {
            mLoginParam.leftMargin = (int) (mDialogWidth * 0.08);
        }
        mLoginParam.weight = 1;
        mLoginLayout.addView(mLoginButton, mLoginParam);
        mPlatformLoginLayout.addView(mLoginLayout);

        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the edit views themselves, the clicked button and the keep-password flag
                // to emailLogin. Success only dismisses the dialog, and a failure message is
                // toasted while the dialog stays open.
                NetWorkUtils.getInstance().emailLogin(mActivity, mEmailLayout.getEditText(), mPawLayout.getEditText(), v, mCheckBox.isSelected(), new ONetWorkCallBack() {
                    @Override
                    public void onSuccess() {
                        dismiss();
                    }

                    @Override
                    public void onFailure(String msg) {
                        SOToastUtil.showShort(msg);
                    }
                });
            }
        });

        // Must come after mEmailLayout, mPawLayout and mCheckBox are assigned; called earlier, the
        // null checks in resetPlatformEdit would skip the prefill.
        resetPlatformEdit();


//      register

        mPlatformRegisterLayout = new LinearLayout(mActivity);
        mPlatformRegisterLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mPlatformRegisterLayout.setBackgroundResource(SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_white_login"));
        mPlatformRegisterLayout.setOrientation(LinearLayout.VERTICAL);

        // This back arrow returns to login without clearing what was typed in the registration
        // fields.
        TitleView mPlatformRegisterTitleView = new TitleView(mActivity).setWidth(mDialogWidth)
                .setTitle(SOCommonUtil.getRes4LocaleStr(mActivity, "o_platform_register"))
                .setTitleBackListener(new OTitleBackCallback() {
                    @Override
                    public void onCancel() {
                        if (mPlatformRegisterLayout != null) {
                            mPlatformRegisterLayout.setVisibility(View.GONE);
                        }
                        if (mPlatformLoginLayout != null) {
                            mPlatformLoginLayout.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .build();
        mPlatformRegisterLayout.addView(mPlatformRegisterTitleView);

        // Local views are captured by the next, confirm and resend handlers, so every later step
        // sends whatever is currently typed here.
        EditIconOrClearLayout registerEmailLayout = new EditIconOrClearLayout(mActivity);
        registerEmailLayout.setGravity(Gravity.CENTER_VERTICAL);
        registerEmailLayout.setBackgroundResource(SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_platform_edit_bg"));
        LinearLayout.LayoutParams registerEmailParam = new LinearLayout.LayoutParams(mEmailLayoutWidth, mEmailLayoutHeight);
        registerEmailParam.topMargin = mEmailParam.topMargin;
        registerEmailLayout.setLayoutParams(mEmailParam);
        registerEmailLayout.setHint(SOCommonUtil.getRes4LocaleStr(mActivity, "o_input_email_hint"))
                .setIsShowClear(true)
                .setHeight(mEmailLayoutHeight)
                .build();
        mPlatformRegisterLayout.addView(registerEmailLayout);

        EditIconOrClearLayout registerPawLayout = new EditIconOrClearLayout(mActivity);
        registerPawLayout.setGravity(Gravity.CENTER_VERTICAL);
        registerPawLayout.setBackgroundResource(SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_platform_edit_bg"));
        LinearLayout.LayoutParams registerPawParam = new LinearLayout.LayoutParams(mEmailLayoutWidth, mEmailLayoutHeight);
        registerPawParam.topMargin = mPawParam.topMargin;
        registerPawLayout.setLayoutParams(mPawParam);
        registerPawLayout.setHint(SOCommonUtil.getRes4LocaleStr(mActivity, "o_input_set_paw_hint"))
                .setIsShowClear(true)
                .setHeight(mEmailLayoutHeight)
                .build();
        mPlatformRegisterLayout.addView(registerPawLayout);


        LinearLayout ruleLayout = new LinearLayout(mActivity);
        ruleLayout.setGravity(Gravity.CENTER_VERTICAL);
        ruleLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Reuses the forgot row's params, giving the same field-aligned width.
        ruleLayout.setLayoutParams(mForgotParam);

        ImageView ruleCheckBox = new ImageView(mActivity);
        ruleCheckBox.setBackgroundResource(SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_forgot_check_selector"));
        ruleCheckBox.setLayoutParams(mCheckParam);
        // Agreement box starts checked; its flag is sent with each sendEmailActivateCode request,
        // both from next and from resend.
        ruleCheckBox.setSelected(true);
        ruleLayout.addView(ruleCheckBox);
        ruleCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from the clicked view, which is the checkbox itself; the hint text
                // beside it toggles the same box.
                ruleCheckBox.setSelected(!v.isSelected());
            }
        });

        TextView ruleHintText = new TextView(mActivity);
        ruleHintText.setGravity(Gravity.CENTER_VERTICAL);
        ruleHintText.setSingleLine();
        ruleHintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(mActivity, 16));
        ruleHintText.setTextColor(Color.parseColor("#858585"));
        ruleHintText.setText(SOCommonUtil.getRes4LocaleStr(mActivity, "o_rule_hint"));
        ruleHintText.setPadding(SODensityUtil.dip2px(mActivity, 4), SODensityUtil.dip2px(mActivity, 15), 0, SODensityUtil.dip2px(mActivity, 15));
        ruleHintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ruleCheckBox.setSelected(!ruleCheckBox.isSelected());
            }
        });
        ruleLayout.addView(ruleHintText);


        // Blue clickable text that opens the agreement address from the config model in a VIEW
        // intent.
        TextView ruleClickText = new TextView(mActivity);
        ruleClickText.setGravity(Gravity.CENTER_VERTICAL);
        ruleClickText.setSingleLine();
        ruleClickText.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(mActivity, 16));
        ruleClickText.setTextColor(Color.parseColor("#5286FD"));
        ruleClickText.setText(SOCommonUtil.getRes4LocaleStr(mActivity, "o_rule_click_hint"));
        ruleClickText.setPadding(SODensityUtil.dip2px(mActivity, 4), SODensityUtil.dip2px(mActivity, 15), 0, SODensityUtil.dip2px(mActivity, 15));
        ruleLayout.addView(ruleClickText);
        ruleClickText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while building or starting the intent is logged and swallowed, so
                // a failed link leaves the dialog unchanged.
                try {
                    Intent mClick = new Intent();
                    mClick.setAction("android.intent.action.VIEW");
                    Uri clickUri = Uri.parse(HCUtils.getConfigModel().getAgreement());
                    mClick.setData(clickUri);
                    mActivity.startActivity(mClick);
                } catch (Exception e) {
                    Log.e("HCSDK >>>>", "Exception :" + e.getMessage());
                }
            }
        });
        mPlatformRegisterLayout.addView(ruleLayout);


        TextView nextButton = new TextView(mActivity);
        nextButton.setGravity(Gravity.CENTER);
        nextButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(mActivity, 24));
        nextButton.setTextColor(Color.parseColor("#FFFFFF"));
        nextButton.setText(SOCommonUtil.getRes4LocaleStr(mActivity, "o_next"));
        int nextBg = SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_but");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            nextButton.setBackground(Utils.getInstance().setRippleDrawable(mActivity, nextBg));
        } else {
            nextButton.setBackgroundResource(nextBg);
        }
        // The next button is field-sized and has no top margin, so it sits directly under the
        // agreement row.
        Utils.getInstance().setScaleLayout(nextButton);
        LinearLayout.LayoutParams nextParam = new LinearLayout.LayoutParams(mEmailLayoutWidth, mEmailLayoutHeight);
        nextButton.setLayoutParams(nextParam);
        mPlatformRegisterLayout.addView(nextButton);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success, hides the form panels, shows confirmation and starts the resend
                // countdown; on failure, the form stays visible and the message is toasted.
                NetWorkUtils.getInstance().sendEmailActivateCode(mActivity, registerEmailLayout.getEditText(), registerPawLayout.getEditText(), ruleCheckBox.isSelected(), new ONetWorkCallBack() {
                    @Override
                    public void onSuccess() {
                        if (mPlatformRegisterLayout != null) {
                            mPlatformRegisterLayout.setVisibility(View.GONE);
                        }
                        if (mPlatformLoginLayout != null) {
                            mPlatformLoginLayout.setVisibility(View.GONE);
                        }
                        if (mPlatformConfirmLayout != null) {
                            mPlatformConfirmLayout.setVisibility(View.VISIBLE);
                        }
                        startSendCodeTime();
                    }

                    @Override
                    public void onFailure(String msg) {
                        SOToastUtil.showShort(msg);
                    }
                });
            }
        });

        // Hidden at build time, so a fresh or refreshed dialog always opens on the login panel.
        mPlatformRegisterLayout.setVisibility(View.GONE);

//      register confirm

        mPlatformConfirmLayout = new LinearLayout(mActivity);
        mPlatformConfirmLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mPlatformConfirmLayout.setBackgroundResource(SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_white_login"));
        mPlatformConfirmLayout.setOrientation(LinearLayout.VERTICAL);

        TitleView mPlatformConfirmTitleView = new TitleView(mActivity).setWidth(mDialogWidth)
                .setTitle(SOCommonUtil.getRes4LocaleStr(mActivity, "o_platform_register"))
                .setTitleBackListener(new OTitleBackCallback() {
                    @Override
                    public void onCancel() {

                        if (mPlatformRegisterLayout != null) {
                            mPlatformRegisterLayout.setVisibility(View.VISIBLE);
                        }
                        if (mPlatformLoginLayout != null) {
                            mPlatformLoginLayout.setVisibility(View.GONE);
                        }
                        if (mPlatformConfirmLayout != null) {
                            mPlatformConfirmLayout.setVisibility(View.GONE);
                        }
                    }
                })
                .build();
        mPlatformConfirmLayout.addView(mPlatformConfirmTitleView);


        TextView confirmEmailHintText = new TextView(mActivity);
        confirmEmailHintText.setText(SOCommonUtil.getRes4LocaleStr(mActivity, "o_confirm_register_hint"));
        confirmEmailHintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(mActivity, 22));
        confirmEmailHintText.setTextColor(Color.parseColor("#000000"));
        confirmEmailHintText.setGravity(Gravity.CENTER_VERTICAL);
        // Zero height with weight 1 makes the hint take all spare vertical space, pushing the
        // button and the resend link to the bottom.
        LinearLayout.LayoutParams confirmHintParam = new LinearLayout.LayoutParams(mEmailLayoutWidth, 0);
        confirmHintParam.weight = 1;
        confirmEmailHintText.setLayoutParams(confirmHintParam);
        mPlatformConfirmLayout.addView(confirmEmailHintText);


        TextView confirmButton = new TextView(mActivity);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setText(SOCommonUtil.getRes4LocaleStr(mActivity, "o_next"));
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(mActivity, 24));
        confirmButton.setTextColor(Color.parseColor("#FFFFFF"));
        int confirmBg = SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_but");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            confirmButton.setBackground(Utils.getInstance().setRippleDrawable(mActivity, confirmBg));
        } else {
            confirmButton.setBackgroundResource(confirmBg);
        }
        Utils.getInstance().setScaleLayout(confirmButton);
        // Shares nextParam with the next button, so both steps have identical button sizes.
        confirmButton.setLayoutParams(nextParam);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registers with the same email and password views from the form panel; success
                // dismisses the dialog and failure toasts the message.
                NetWorkUtils.getInstance().emailRegister(mActivity, registerEmailLayout.getEditText(), registerPawLayout.getEditText(), v, new ONetWorkCallBack() {
                    @Override
                    public void onSuccess() {
                        dismiss();
                    }

                    @Override
                    public void onFailure(String msg) {
                        SOToastUtil.showShort(msg);
                    }
                });
            }
        });

        mPlatformConfirmLayout.addView(confirmButton);


        mSendCodeHint = new TextView(mActivity);
        mSendCodeHint.setText(SOCommonUtil.getRes4LocaleStr(mActivity, "o_confirm_send_code_hint"));
        mSendCodeHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(mActivity, 20));
        mSendCodeHint.setTextColor(Color.parseColor("#878787"));
        // Reuses the padding variable with a width-scaled value instead of the earlier 15dp value.
        padding = SODensityUtil.fromPxWidth(mActivity, 20);
        mSendCodeHint.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams registerHintParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Uses the login row's gap above and below, for example 38 px each with height 918.
        registerHintParam.bottomMargin = mNewLoginParam.topMargin;
        registerHintParam.topMargin = mNewLoginParam.topMargin;
        mSendCodeHint.setLayoutParams(registerHintParam);
        mPlatformConfirmLayout.addView(mSendCodeHint);

        mSendCodeHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend repeats the next-button request with the same fields and agreement flag,
                // but only restarts the countdown because the panels are already correct.
                NetWorkUtils.getInstance().sendEmailActivateCode(mActivity, registerEmailLayout.getEditText(), registerPawLayout.getEditText(), ruleCheckBox.isSelected(), new ONetWorkCallBack() {
                    @Override
                    public void onSuccess() {
                        startSendCodeTime();
                    }

                    @Override
                    public void onFailure(String msg) {
                        SOToastUtil.showShort(msg);
                    }
                });
            }
        });

        // Starts hidden; only a successful code request reveals it.
        mPlatformConfirmLayout.setVisibility(View.GONE);


//      add content into root layout
        mRootLayout.addView(mPlatformLoginLayout, platformLoginParam);
        mRootLayout.addView(mPlatformRegisterLayout, platformLoginParam);
        mRootLayout.addView(mPlatformConfirmLayout, platformLoginParam);

        // Returned to onCreate or refreshView for setContentView.
        return mRootLayout;
    }

    //   开始倒数发送验证码
    private void startSendCodeTime() {
        // Without this, an earlier timer would keep ticking and both would overwrite the hint text
        // and enabled flag.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }

        // Base text is read once, so each tick appends the seconds to the clean hint instead of to
        // the previous tick's text.
        final String hint = SOCommonUtil.getRes4LocaleStr(mActivity, "o_confirm_send_code_hint");

        // Runs 59999 ms with 1-second ticks; integer division means the shown count never exceeds
        // 59, since 59999/1000 is 59.
        mCountDownTimerUtils = new CountDownTimerUtils(60000 - 1, 1000, new CountDownTimerUtils.CallBackListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // A disabled view does not fire its click listener, so resend is blocked until
                // onFinish re-enables it.
                mSendCodeHint.setEnabled(false);
                mSendCodeHint.setText(hint + "(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                // Restores the plain hint and makes the resend link clickable again.
                mSendCodeHint.setEnabled(true);
                mSendCodeHint.setText(hint);
            }
        });
        mCountDownTimerUtils.start();
    }

    //  reset the edit of account and paw
    public void resetPlatformEdit() {
        // Saved account details from Utils; when none is returned, the fields and checkbox keep
        // their build-time state.
        OPlatformKeepAccModel oPlatformKeepAccModel = Utils.getInstance().getPlatformAccount();

        if (oPlatformKeepAccModel != null) {
            // An empty saved email leaves the field as it is, rather than clearing text the user
            // typed.
            if (!TextUtils.isEmpty(oPlatformKeepAccModel.getEmail())) {
                if (mEmailLayout != null) {
                    mEmailLayout.setEditText(oPlatformKeepAccModel.getEmail());
                }
            }
            if (mCheckBox != null) {
                // Replaces the default checked state with the saved keep flag.
                mCheckBox.setSelected(oPlatformKeepAccModel.isKeepPaw());
            }
            if (mPawLayout != null) {
                // Unlike the email, the saved password is written even when empty.
                mPawLayout.setEditText(oPlatformKeepAccModel.getPaw());
            }
        }
    }

    //  rebuild the content view
    public void refreshView() {
        // Rebuilds every panel from scratch: the dialog returns to the login panel, typed text is
        // lost, and the saved account is reapplied by initView.
        mRootLayout.removeAllViews();
        View view = initView();
        setContentView(view);
    }


    @Override
    public void onBackPressed() {
        // The back key mirrors the title arrows: confirmation goes back to registration, and
        // registration goes back to login.
        if (mPlatformConfirmLayout.getVisibility() == View.VISIBLE) {
            if (mPlatformRegisterLayout != null) {
                mPlatformRegisterLayout.setVisibility(View.VISIBLE);
            }

            if (mPlatformLoginLayout != null) {
                mPlatformLoginLayout.setVisibility(View.GONE);
            }
            if (mPlatformConfirmLayout != null) {
                mPlatformConfirmLayout.setVisibility(View.GONE);
            }
        } else if (mPlatformRegisterLayout.getVisibility() == View.VISIBLE) {
            if (mPlatformRegisterLayout != null) {
                mPlatformRegisterLayout.setVisibility(View.GONE);
            }

            if (mPlatformLoginLayout != null) {
                mPlatformLoginLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Only from the login panel does back close the dialog and report cancel.
            dismiss();
            mOPlatformCallback.onCancel();
        }
    }

    @Override
    public void show() {
        try {
            // System UI is hidden before showing; an exception from either call is logged at debug
            // level and swallowed, leaving the dialog unshown rather than crashing the caller.
            SystemUiUtils.getInstance().hideSystemUi(this);
            super.show();
        } catch (Exception e) {
            Log.d("HCSDK >>>>", "show OPlatformLoginDialog" + e.getMessage());
        }
    }
}
