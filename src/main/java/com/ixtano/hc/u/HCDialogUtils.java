/*
 * Builds, entirely in code, the identity-check dialog: a vertical column of a title, name and
 * id-number fields and a confirm button. Tapping confirm posts the two trimmed fields through
 * HCNetWorkUtils.post, which adds the common request fields. Because that callback runs on the
 * main looper, the dialog can be dismissed and the caller's handler told directly from it. The
 * shared instance keeps no state of its own, so the same instance can build any number of dialogs.
 */
package com.ixtano.hc.u;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtano.hc.c.HCConfigInfo;
import com.ixtano.util.common.SOCommonUtil;
import com.ixtano.util.device.SODensityUtil;
import com.ixtano.util.toast.SOToastUtil;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Dialogs of the SDK core built in code.
 */
public class HCDialogUtils {
    private static HCDialogUtils instance;

    /**
     * Lazily creates the one shared instance; synchronized so two threads calling at once cannot
     * each create one.
     */
    public static synchronized HCDialogUtils getInstance() {
        if (instance == null) instance = new HCDialogUtils();
        return instance;
    }

    /**
     * Identity check (H5 mode): real name and id number, posted to BINDIDENTITY_URL. Success
     * closes the dialog and sends an empty message 0 on the handler.
     */
    public Dialog createBindIdentityDialog(final Activity activity, final Handler handler) {
        final Dialog dialog = new Dialog(activity);
        // Must come before setContentView, since window features are fixed once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp converted to pixels for this screen's density, then used on all four sides.
        int padding = SODensityUtil.dip2px(activity, 16);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(activity);
        title.setText(SOCommonUtil.getRes4LocaleStr(activity, "o_verified"));
        root.addView(title);
        final EditText name = new EditText(activity);
        name.setSingleLine();
        name.setHint(SOCommonUtil.getRes4LocaleStr(activity, "o_identity_name_hint"));
        root.addView(name);
        final EditText idCard = new EditText(activity);
        idCard.setSingleLine();
        idCard.setHint(SOCommonUtil.getRes4LocaleStr(activity, "o_identity_idcard_hint"));
        root.addView(idCard);
        Button submit = new Button(activity);
        submit.setText(SOCommonUtil.getRes4LocaleStr(activity, "o_confirm"));
        root.addView(submit);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disables the button for two seconds so a double tap cannot send two identical
                // requests.
                HCUtils.clickSleep(v, 2000L);
                HashMap<String, String> params = new HashMap<>();
                params.put("realname", name.getText().toString().trim());
                params.put("idcard", idCard.getText().toString().trim());
                // The callback runs on the main thread, so dismissing the dialog and showing a
                // toast from it is allowed.
                HCNetWorkUtils.getInstance().post(activity, HCConfigInfo.BINDIDENTITY_URL, params, new HCNetWorkUtils.RequestCallback() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        dialog.dismiss();
                        SOToastUtil.showShort(SOCommonUtil.getRes4LocaleStr(activity, "o_verified"));
                        // Message 0 with no object is the caller's only signal of success; a
                        // failure only shows a toast and leaves the dialog open for another try.
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onFailure(String msg) {
                        SOToastUtil.showShort(msg);
                    }
                });
            }
        });
        dialog.setContentView(root);
        // Applied before the dialog is shown, so it opens with the status and navigation bars
        // already hidden.
        SystemUiUtils.getInstance().hideSystemUi(dialog);
        return dialog;
    }
}
