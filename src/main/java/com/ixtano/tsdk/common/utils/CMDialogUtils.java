/*
 * Builds the account upgrade dialog in code from two white cards stacked in one RelativeLayout.
 * The bind card holds the e-mail and password inputs and the third-party buttons. The confirm card
 * appears only after the bind mail request succeeds, and back or title-back on it swaps the cards
 * back instead of closing. The singleton keeps the last dialog so dismissDialog can close it from
 * outside, and it records whether the dialog came from the user centre. addCard, addEdit and
 * addButton size every child from the card's layout width, so the card must exist first.
 */
package com.ixtano.tsdk.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixtano.hc.m.UserModel;
import com.ixtano.hc.u.HCNetWorkUtils;
import com.ixtano.hc.u.HCUtils;
import com.ixtano.hc.u.SystemUiUtils;
import com.ixtano.tsdk.common.callback.OTitleBackCallback;
import com.ixtano.tsdk.common.config.Config;
import com.ixtano.tsdk.common.dialog.OChangePawDialog;
import com.ixtano.tsdk.common.view.EditIconOrClearLayout;
import com.ixtano.tsdk.common.view.TitleView;
import com.ixtano.util.common.SOCommonUtil;
import com.ixtano.util.device.SODensityUtil;
import com.ixtano.util.toast.SOToastUtil;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Dialogs shared by the login flow and the user centre, and the building blocks (card, input,
 * button) of the dialogs built in code.
 */
public class CMDialogUtils {

    public static Dialog mGuestHintDialog;
    public static OChangePawDialog mOChangePawDialog;
    private static CMDialogUtils mInstance;
    /**
     * The dialog last built by showAccUpgradeDialog; it stays referenced after dismiss, so
     * dismissDialog checks isShowing before closing it.
     */
    private Dialog mAccUpgradeDialog;
    /**
     * Set on each showAccUpgradeDialog call and read back by isFromUserCenter; it keeps its value
     * after the dialog closes.
     */
    private boolean mFromUserCenter;

    public static CMDialogUtils getInstance() {
        // Checked twice so the lock is taken only while the instance is still null; the inner
        // check stops two threads that both passed the outer one from each creating an instance.
        if (mInstance == null) {
            synchronized (CMDialogUtils.class) {
                if (mInstance == null) {
                    mInstance = new CMDialogUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Binds the current account: an e-mail and password (bind mail first, then the bind itself),
     * or a Google / Facebook / LINE account (message 41 to the shared handler). Opened from the
     * bind hint while logging in (fromUserCenter false), a finished bind goes on with the login
     * (message 40).
     */
    public void showAccUpgradeDialog(final Activity activity, final boolean fromUserCenter, final OTitleBackCallback back) {
        // Closes an earlier upgrade dialog that is still showing before this one replaces it in
        // mAccUpgradeDialog, so repeated calls do not stack dialogs.
        dismissDialog();
        RelativeLayout root = new RelativeLayout(activity);
        root.setClickable(true);
        final LinearLayout bindLayout = addCard(activity, root);
        // Both cards get the same size and centre, so they overlap and only one is visible at a
        // time.
        final LinearLayout confirmLayout = addCard(activity, root);
        confirmLayout.setVisibility(View.GONE);
        final Dialog dialog = new Dialog(activity, SOCommonUtil.getRes4Sty(activity, "OSDKDialog")) {
            @Override
            public void onBackPressed() {
                // Back on the confirm card returns to the bind card with the typed e-mail and
                // password still in place; back on the bind card closes the dialog and tells the
                // caller through back.onCancel().
                if (confirmLayout.getVisibility() == View.VISIBLE) {
                    confirmLayout.setVisibility(View.GONE);
                    bindLayout.setVisibility(View.VISIBLE);
                } else {
                    dismiss();
                    back.onCancel();
                }
            }

            @Override
            public void show() {
                // hideSystemUi runs before super.show(); an exception from either is logged, and
                // the dialog then simply does not appear instead of crashing the caller.
                try {
                    SystemUiUtils.getInstance().hideSystemUi(this);
                    super.show();
                } catch (Exception e) {
                    Log.d("HCSDK >>>>", "show AccUpgradeDialog" + e.getMessage());
                }
            }
        };
        mAccUpgradeDialog = dialog;
        mFromUserCenter = fromUserCenter;
        // addCard puts a fixed width in the card's layout params, so that width is known here
        // before any layout pass; the title and the hint are sized from it.
        int cardWidth = bindLayout.getLayoutParams().width;

        // -- e-mail and password, then the bind mail
        bindLayout.addView(new TitleView(activity).setWidth(cardWidth)
                .setTitle(SOCommonUtil.getRes4LocaleStr(activity, "o_menu_acc_upgrade"))
                .setTitleBackListener(new OTitleBackCallback() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                        back.onCancel();
                    }
                }).build());
        final EditIconOrClearLayout emailEdit = addEdit(activity, bindLayout, "o_icon_email", "o_input_email_hint", false);
        final EditIconOrClearLayout pawEdit = addEdit(activity, bindLayout, "o_icon_paw", "o_input_set_paw_hint", true);
        addButton(activity, bindLayout, "o_next").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = emailEdit.getEditText().getText().toString().trim();
                if (TextUtils.isEmpty(email)) {
                    SOToastUtil.showShort(SOCommonUtil.getRes4LocaleStr(activity, "o_input_email_hint"));
                    return;
                }
                // The password is tested untrimmed, so spaces count as input, while the e-mail
                // above is trimmed.
                if (TextUtils.isEmpty(pawEdit.getEditText().getText().toString())) {
                    SOToastUtil.showShort(SOCommonUtil.getRes4LocaleStr(activity, "o_input_set_paw_hint"));
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("email", email);
                // Only the e-mail goes to EMAIL_SEND_BIND; the password is sent later with the
                // bind itself. On success the cards swap so the user can confirm after the mail.
                HCNetWorkUtils.getInstance().post(activity, Config.EMAIL_SEND_BIND, params, new HCNetWorkUtils.RequestCallback() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        bindLayout.setVisibility(View.GONE);
                        confirmLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(String msg) {
                        SOToastUtil.showShort(msg);
                    }
                });
            }
        });

        // -- third-party accounts
        LinearLayout thirdLayout = new LinearLayout(activity);
        thirdLayout.setGravity(Gravity.CENTER);
        // Height 0 with weight 1 lets the third-party row take the card height left below the
        // button, and its buttons are centred in it.
        LinearLayout.LayoutParams thirdParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        thirdParams.weight = 1;
        bindLayout.addView(thirdLayout, thirdParams);
        addThirdButton(activity, thirdLayout, "google");
        // Google is always offered; Facebook and LINE appear only when their switches, set by
        // Utils.loadThirdConfig from the manifest, are on.
        if (HCUtils.isIsUseFB()) addThirdButton(activity, thirdLayout, "facebook");
        if (HCUtils.isIsUseLine()) addThirdButton(activity, thirdLayout, "line");

        // -- after the bind mail: confirm the bind
        confirmLayout.addView(new TitleView(activity).setWidth(cardWidth)
                .setTitle(SOCommonUtil.getRes4LocaleStr(activity, "o_menu_acc_upgrade"))
                .setTitleBackListener(new OTitleBackCallback() {
                    @Override
                    public void onCancel() {
                        confirmLayout.setVisibility(View.GONE);
                        bindLayout.setVisibility(View.VISIBLE);
                    }
                }).build());
        TextView hint = new TextView(activity);
        hint.setText(SOCommonUtil.getRes4LocaleStr(activity, "o_confirm_register_hint"));
        hint.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(activity, 22));
        hint.setTextColor(Color.parseColor("#000000"));
        hint.setGravity(Gravity.CENTER_VERTICAL);
        // The hint takes 0.85 of the card width like the inputs, and it fills the height left
        // between the title and the button.
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams((int) (cardWidth * 0.85), 0);
        hintParams.weight = 1;
        confirmLayout.addView(hint, hintParams);
        TextView bind = addButton(activity, confirmLayout, "o_next");
        ((LinearLayout.LayoutParams) bind.getLayoutParams()).bottomMargin = SODensityUtil.fromPxWidth(activity, 60);
        bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<>();
                // The values are read again from the bind card's inputs at click time, so edits
                // made after going back are the ones that get bound.
                params.put("email", emailEdit.getEditText().getText().toString().trim());
                params.put("password", pawEdit.getEditText().getText().toString());
                HCNetWorkUtils.getInstance().post(activity, Config.EMAIL_BIND, params, new HCNetWorkUtils.RequestCallback() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // The server's answer becomes the current user, which is then moved to the
                        // front of the kept account list before the dialog closes.
                        HCUtils.setUserModel(new Gson().fromJson(data.toString(), UserModel.class));
                        Utils.getInstance().saveOverseaUserEntityList(activity);
                        SOToastUtil.showShort(SOCommonUtil.getRes4LocaleStr(activity, "o_success"));
                        dialog.dismiss();
                        HCUtils.onAccountUpgraded(false);
                        // From the user centre the dialog only closes; from the login flow the
                        // shared handler also gets 40.
                        if (!fromUserCenter) {
                            Utils.getHandler().sendEmptyMessage(40);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        SOToastUtil.showShort(msg);
                    }
                });
            }
        });

        dialog.setContentView(root);
        // Touches outside never close the dialog; back is handled by the onBackPressed override
        // above.
        dialog.setCancelable(false);
        dialog.getWindow().setWindowAnimations(SOCommonUtil.getRes4Sty(activity, "OSDK_dialog_animation"));
        dialog.show();
    }

    /** Closes the account upgrade dialog (after a third-party bind). */
    public void dismissDialog() {
        // Does nothing when no dialog has been built yet or the last one is already closed.
        if (mAccUpgradeDialog != null && mAccUpgradeDialog.isShowing()) {
            mAccUpgradeDialog.dismiss();
        }
    }

    /** Whether the last account upgrade dialog was opened from the user centre. */
    public boolean isFromUserCenter() {
        return mFromUserCenter;
    }

    /**
     * Adds one button for the given type, which picks both the drawable and the string by name, so
     * it must match resources named o_bg_oversea_login_<type>_but and o_sign_in_with_<type>. A
     * click only posts message 41 with the type as obj to the shared handler.
     */
    private void addThirdButton(Activity activity, LinearLayout parent, final String type) {
        TextView button = new TextView(activity);
        button.setBackground(Utils.getInstance().setRippleDrawable(activity,
                SOCommonUtil.getRes4Dra(activity, "o_bg_oversea_login_" + type + "_but")));
        button.setText(SOCommonUtil.getRes4LocaleStr(activity, "o_sign_in_with_" + type));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(activity, 20));
        // Only Google's button has black text; the others are white.
        button.setTextColor(Color.parseColor("google".equals(type) ? "#000000" : "#FFFFFF"));
        button.setGravity(Gravity.CENTER);
        int padding = SODensityUtil.fromPxWidth(activity, 18);
        button.setPadding(padding, padding, padding, padding);
        // Width 0 with weight 1 shares the row evenly among the one to three buttons added.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, SODensityUtil.fromPxWidth(activity, 80), 1);
        params.leftMargin = params.rightMargin = SODensityUtil.fromPxWidth(activity, 16);
        parent.addView(button, params);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = Message.obtain();
                msg.what = 41;
                msg.obj = type;
                Utils.getHandler().sendMessage(msg);
            }
        });
    }

    /**
     * A white card sized like the other SDK dialogs (0.8 x 0.85 of the shorter screen side),
     * centred in root.
     */
    public LinearLayout addCard(Activity activity, RelativeLayout root) {
        // Sizing from the shorter side gives the same card in portrait and landscape; for example
        // a 1080 x 1920 screen gives an 864 x 918 card.
        int shortSide = Math.min(SODensityUtil.getScreenWidth(activity), SODensityUtil.getScreenHeight(activity));
        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        // Clickable so taps on the card itself are not passed to the root behind it.
        card.setClickable(true);
        card.setBackgroundResource(SOCommonUtil.getRes4Dra(activity, "o_bg_oversea_white_login"));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (shortSide * 0.8), (int) (shortSide * 0.85));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(card, params);
        return card;
    }

    /** An input row of the card's input width; icon may be null; hint is a string name. */
    public EditIconOrClearLayout addEdit(Activity activity, LinearLayout card, String icon, String hint, boolean paw) {
        // The card must already carry layout params with a fixed width, as addCard sets; the row's
        // size is derived from that width.
        int cardWidth = card.getLayoutParams().width;
        // On an 864-wide card the height is (int) (864 x 0.8 x 0.18) = (int) 124.416 = 124 px, and
        // the width below is (int) (864 x 0.85) = 734 px.
        int height = (int) (cardWidth * 0.8 * 0.18);
        EditIconOrClearLayout edit = new EditIconOrClearLayout(activity);
        edit.setBackgroundResource(SOCommonUtil.getRes4Dra(activity, "o_bg_oversea_platform_edit_bg"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (cardWidth * 0.85), height);
        params.topMargin = SODensityUtil.fromPxWidth(activity, 24);
        edit.setLayoutParams(params);
        if (icon != null) {
            edit.setIcon(SOCommonUtil.getRes4Mip(activity, icon));
        }
        // setHeight gets the same height as the layout params, and paw switches the row to
        // password mode.
        edit.setHint(SOCommonUtil.getRes4LocaleStr(activity, hint)).setIsShowClear(true).setHeight(height).setShowPawMode(paw).build();
        card.addView(edit);
        return edit;
    }

    /** A blue button of the card's input width; text is a string name. */
    public TextView addButton(Activity activity, LinearLayout card, String text) {
        int cardWidth = card.getLayoutParams().width;
        TextView button = new TextView(activity);
        button.setGravity(Gravity.CENTER);
        button.setText(SOCommonUtil.getRes4LocaleStr(activity, text));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(activity, 24));
        button.setTextColor(Color.parseColor("#FFFFFF"));
        button.setBackground(Utils.getInstance().setRippleDrawable(activity, SOCommonUtil.getRes4Dra(activity, "o_bg_oversea_but")));
        // The press-scale listener returns false from onTouch, so the click listener the caller
        // sets later still fires.
        Utils.getInstance().setScaleLayout(button);
        // Same 0.85 width and 0.8 x 0.18 height as addEdit, so buttons line up with the inputs
        // above them.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (cardWidth * 0.85), (int) (cardWidth * 0.8 * 0.18));
        params.topMargin = SODensityUtil.fromPxWidth(activity, 40);
        card.addView(button, params);
        return button;
    }
}
