package com.ixtano.tsdk.osdk.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixtano.hc.c.HCConfigInfo;
import com.ixtano.hc.m.UserModel;
import com.ixtano.hc.u.HCNetWorkUtils;
import com.ixtano.hc.u.HCUtils;
import com.ixtano.hc.u.SPUtil;
import com.ixtano.tsdk.common.CMSDK;
import com.ixtano.tsdk.common.callback.ONetWorkCallBack;
import com.ixtano.tsdk.common.utils.CMDialogUtils;
import com.ixtano.tsdk.common.utils.Utils;
import com.ixtano.tsdk.osdk.OSDK;
import com.ixtano.util.log.SOLogUtil;
import com.ixtano.util.toast.SOToastUtil;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * What the Google, Facebook and LINE managers share: logging in (or binding) with a signed-in
 * third-party account, and the kept account token.
 */
final class ThirdAccountHelper {
    private ThirdAccountHelper() {
    }

    /** SP key of the token of the last account of this type that logged in. */
    private static String tokenKey(String type) {
        return "osdk_" + type + "_access_token";
    }

    static boolean hasToken(String type) {
        return !TextUtils.isEmpty((String) SPUtil.getInstance().get(tokenKey(type), ""));
    }

    static void clearToken(String type) {
        SPUtil.getInstance().put(tokenKey(type), "");
    }

    /** No account was signed in. */
    static void cancel(String type, ONetWorkCallBack cb) {
        SOLogUtil.d("HCSDK >>>>", type + " sign-in cancelled");
        if (cb != null) cb.onFailure("cancel");
        else SOToastUtil.showShort("cancel");
    }

    /**
     * Logs in with (or, when isBind, binds the logged-in user to) the third-party account. With a
     * null cb a success continues the login with message 40 and a failure is toasted and opens the
     * login picker (refreshed and kept when it is already showing).
     */
    static void login(final Activity activity, final boolean isBind, final String type, String id, final String token,
                      final String email, final String name, final ONetWorkCallBack cb) {
        SOLogUtil.d("HCSDK >>>>", type + (isBind ? " bind " : " login ") + id);
        HashMap<String, String> params = new HashMap<>();
        params.put("third_type", type);
        params.put("third_id", id);
        params.put("third_token", token);
        params.put("email", email);
        params.put("name", name);
        String url = isBind ? HCConfigInfo.GUESTBINDTHIRDACCOUNT_URL : HCConfigInfo.THIRD_LOGIN_URL;
        HCNetWorkUtils.getInstance().post(activity, url, params, new HCNetWorkUtils.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                HCUtils.setUserModel(new Gson().fromJson(data.toString(), UserModel.class));
                Utils.getInstance().setLastTimeLoginAccount(type);
                Utils.getInstance().saveOverseaUserEntityList(activity);
                SPUtil.getInstance().put(tokenKey(type), token);
                CMSDK.mLoginMap.put("third_type", type);
                CMSDK.mLoginMap.put("third_email", email);
                CMSDK.mLoginMap.put("third_name", name);
                if (isBind) HCUtils.onAccountUpgraded(true);
                // A bind from the bind hint (not the user centre) goes on with the login.
                if (isBind && !CMDialogUtils.getInstance().isFromUserCenter()) Utils.getHandler().sendEmptyMessage(40);
                if (cb != null) cb.onSuccess();
                else Utils.getHandler().sendEmptyMessage(40);
            }

            @Override
            public void onFailure(String msg) {
                SOLogUtil.d("HCSDK >>>>", type + " login failed: " + msg);
                if (cb != null) cb.onFailure(msg);
                else {
                    SOToastUtil.showShort(msg);
                    OSDK.getInstance().showOLoginDialog(activity);
                }
            }
        });
    }
}
