/*
 * Collects the old password and a new one typed twice, checks them locally, and posts both to
 * Config.CHANGE_PAW through HCNetWorkUtils. onCreate builds the card once through initView.
 * initView keeps the three input fields in members so that changePaw and refreshView can read and
 * clear them. Leaving by the title back arrow or the system back key dismisses the dialog and then
 * calls the callback's onCancel. A successful request shows a toast, dismisses the dialog and
 * sends message 43 to the handler of Utils.
 */
package com.ixtano.tsdk.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixtano.hc.u.HCNetWorkUtils;
import com.ixtano.hc.u.SystemUiUtils;
import com.ixtano.tsdk.common.callback.OTitleBackCallback;
import com.ixtano.tsdk.common.config.Config;
import com.ixtano.tsdk.common.utils.CMDialogUtils;
import com.ixtano.tsdk.common.utils.Utils;
import com.ixtano.tsdk.common.view.EditIconOrClearLayout;
import com.ixtano.tsdk.common.view.TitleView;
import com.ixtano.util.common.SOCommonUtil;
import com.ixtano.util.toast.SOToastUtil;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Change password of an e-mail account: old password, new password and its confirmation. A
 * changed password logs the user out (message 43).
 */
public class OChangePawDialog extends Dialog {

    private Activity mActivity;
    /**
     * Notified after each back-out dismissal. The success path never calls it.
     */
    private OTitleBackCallback mOTitleBackCallback;
    private EditIconOrClearLayout mOldPawEdit, mNewPawEdit, mAgainPawEdit;

    public OChangePawDialog(Activity activity, OTitleBackCallback backCallback) {
        // The theme comes from a style resource looked up by name at runtime. The same kind of
        // lookup names the window animation in onCreate.
        super(activity, SOCommonUtil.getRes4Sty(activity, "OSDKDialog"));
        this.mActivity = activity;
        this.mOTitleBackCallback = backCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initView());
        // Stops the default cancel from closing the dialog. Back still works through the
        // overridden onBackPressed, which dismisses the dialog and then notifies the callback.
        setCancelable(false);
        getWindow().setWindowAnimations(SOCommonUtil.getRes4Sty(mActivity, "OSDK_dialog_animation"));
    }

    private View initView() {
        RelativeLayout root = new RelativeLayout(mActivity);
        // A clickable root takes the taps that land on the backdrop, so they do not reach views
        // behind the dialog.
        root.setClickable(true);
        CMDialogUtils utils = CMDialogUtils.getInstance();
        LinearLayout card = utils.addCard(mActivity, root);
        // The title width is read from the card's layout params, so addCard must already have
        // given the card its params.
        card.addView(new TitleView(mActivity).setWidth(card.getLayoutParams().width)
                .setTitle(SOCommonUtil.getRes4LocaleStr(mActivity, "o_menu_change_paw"))
                .setTitleBackListener(new OTitleBackCallback() {
                    @Override
                    public void onCancel() {
                        // Dismisses before notifying, in the same order as onBackPressed.
                        dismiss();
                        mOTitleBackCallback.onCancel();
                    }
                }).build());
        mOldPawEdit = utils.addEdit(mActivity, card, "o_icon_paw", "o_input_paw_hint", true);
        mNewPawEdit = utils.addEdit(mActivity, card, "o_icon_paw", "o_input_set_paw_hint", true);
        mAgainPawEdit = utils.addEdit(mActivity, card, "o_icon_paw", "o_input_again", true);
        utils.addButton(mActivity, card, "o_confirm").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePaw();
            }
        });
        return root;
    }

    private void changePaw() {
        // The old and new passwords are not trimmed, so leading or trailing spaces count as part
        // of the password.
        String oldPaw = mOldPawEdit.getEditText().getText().toString();
        String newPaw = mNewPawEdit.getEditText().getText().toString();
        if (TextUtils.isEmpty(oldPaw)) {
            SOToastUtil.showShort(SOCommonUtil.getRes4LocaleStr(mActivity, "o_input_paw_hint"));
            return;
        }
        if (TextUtils.isEmpty(newPaw)) {
            SOToastUtil.showShort(SOCommonUtil.getRes4LocaleStr(mActivity, "o_input_set_paw_hint"));
            return;
        }
        // The checks run in field order and stop at the first problem, each with its own toast.
        // For example, old "a", new "b" and again "c" pass both empty checks and stop here with
        // o_paw_not_same. The confirmation must match exactly, case and spaces included.
        if (!newPaw.equals(mAgainPawEdit.getEditText().getText().toString())) {
            SOToastUtil.showShort(SOCommonUtil.getRes4LocaleStr(mActivity, "o_paw_not_same"));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("old_password", oldPaw);
        params.put("new_password", newPaw);
        // Only reached when all three checks pass. The body carries just old_password and
        // new_password.
        HCNetWorkUtils.getInstance().post(mActivity, Config.CHANGE_PAW, params, new HCNetWorkUtils.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                SOToastUtil.showShort(SOCommonUtil.getRes4LocaleStr(mActivity, "o_success"));
                dismiss();
                // Sent after dismiss. 43 is the code that the CMHandler switch maps to
                // onChangePawSuccess.
                Utils.getHandler().sendEmptyMessage(43);
            }

            @Override
            public void onFailure(String msg) {
                // The dialog stays open with the typed values, so the user can correct them and
                // try again.
                SOToastUtil.showShort(msg);
            }
        });
    }

    /** Empties the three fields before the dialog is shown again. */
    public void refreshView() {
        mOldPawEdit.setEditText("");
        mNewPawEdit.setEditText("");
        mAgainPawEdit.setEditText("");
    }

    @Override
    public void onBackPressed() {
        // Follows the same dismiss-then-notify order as the title back arrow.
        dismiss();
        mOTitleBackCallback.onCancel();
    }

    @Override
    public void show() {
        // Hides the system bars before showing. Any exception from either step is only logged, so
        // the caller is not told when show fails.
        try {
            SystemUiUtils.getInstance().hideSystemUi(this);
            super.show();
        } catch (Exception e) {
            Log.d("HCSDK >>>>", "show OChangePawDialog" + e.getMessage());
        }
    }
}
