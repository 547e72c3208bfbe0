/*
 * Checks the typed account and password and passes them to the OLoginUserCallBack, which does the
 * actual login. The title gets no back listener, and onCreate calls setCancelable(false), so the
 * login button is the only control the user can act on.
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

import com.ixtano.hc.u.SystemUiUtils;
import com.ixtano.tsdk.common.callback.OLoginUserCallBack;
import com.ixtano.tsdk.common.utils.CMDialogUtils;
import com.ixtano.tsdk.common.view.EditIconOrClearLayout;
import com.ixtano.tsdk.common.view.TitleView;
import com.ixtano.util.common.SOCommonUtil;
import com.ixtano.util.toast.SOToastUtil;

/**
 * Account login used when third-party sign-in is off: account, password and a login button. It
 * cannot be closed; it stays until a login succeeds and the SDK dismisses its dialogs.
 */
public class OXiPuLoginDialog extends Dialog {

    private Activity mActivity;
    /**
     * Called only after both checks pass. This dialog shows nothing after the call, whether the
     * login succeeds or fails.
     */
    private OLoginUserCallBack mLoginUserCallBack;
    private EditIconOrClearLayout mAccountEdit, mPawEdit;

    public OXiPuLoginDialog(Activity activity, OLoginUserCallBack loginUserCallBack) {
        super(activity, SOCommonUtil.getRes4Sty(activity, "OSDKDialog"));
        this.mActivity = activity;
        this.mLoginUserCallBack = loginUserCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initView());
        setCancelable(false);
        getWindow().setWindowAnimations(SOCommonUtil.getRes4Sty(mActivity, "OSDK_dialog_animation"));
    }

    private View initView() {
        RelativeLayout root = new RelativeLayout(mActivity);
        root.setClickable(true);
        CMDialogUtils utils = CMDialogUtils.getInstance();
        LinearLayout card = utils.addCard(mActivity, root);
        // No back listener is set on the title here, unlike in the change-password dialog.
        card.addView(new TitleView(mActivity).setWidth(card.getLayoutParams().width)
                .setTitle(SOCommonUtil.getRes4LocaleStr(mActivity, "o_platform_login")).build());
        // The account field has a null icon. The password field uses the same icon and true flag
        // as the change-password fields.
        mAccountEdit = utils.addEdit(mActivity, card, null, "o_input_account_hint", false);
        mPawEdit = utils.addEdit(mActivity, card, "o_icon_paw", "o_input_paw_hint", true);
        utils.addButton(mActivity, card, "o_new_login").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account is trimmed but the password is not. " abc " is sent as "abc", while
                // a password made only of spaces counts as non-empty.
                String account = mAccountEdit.getEditText().getText().toString().trim();
                String password = mPawEdit.getEditText().getText().toString();
                // The account is checked first, so with both fields empty only the account hint is
                // shown.
                if (TextUtils.isEmpty(account)) {
                    SOToastUtil.showShort(SOCommonUtil.getRes4LocaleStr(mActivity, "o_input_account_hint"));
                } else if (TextUtils.isEmpty(password)) {
                    SOToastUtil.showShort(SOCommonUtil.getRes4LocaleStr(mActivity, "o_input_paw_hint"));
                } else {
                    // The button is never disabled, so each repeated tap calls onLogin again.
                    mLoginUserCallBack.onLogin(account, password);
                }
            }
        });
        return root;
    }

    /** Clears the password before the dialog is shown again; the account stays. */
    public void refreshView() {
        mPawEdit.setEditText("");
    }

    @Override
    public void show() {
        // Failures from hiding the system bars or from show are only logged.
        try {
            SystemUiUtils.getInstance().hideSystemUi(this);
            super.show();
        } catch (Exception e) {
            Log.d("HCSDK >>>>", "show OXiPuLoginDialog" + e.getMessage());
        }
    }
}
