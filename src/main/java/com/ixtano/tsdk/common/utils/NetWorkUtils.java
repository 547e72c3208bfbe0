package com.ixtano.tsdk.common.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.ixtano.hc.c.HCConfigInfo;
import com.ixtano.hc.m.UserModel;
import com.ixtano.hc.u.HCNetWorkUtils;
import com.ixtano.hc.u.HCUtils;
import com.ixtano.tsdk.common.callback.ONetWorkCallBack;
import com.ixtano.tsdk.common.config.Config;
import com.ixtano.tsdk.common.handler.CMHandler;
import com.ixtano.tsdk.common.model.OPlatformKeepAccModel;
import com.ixtano.tsdk.common.model.OQueryDeviceModel;
import com.ixtano.tsdk.common.model.ORepayModel;
import com.ixtano.util.common.SOCommonUtil;
import com.ixtano.util.log.SOLogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The overseas SDK's account requests (guest, e-mail, reset password) and its small queries.
 * A View passed in is disabled while its request runs.
 */
public class NetWorkUtils {
    private static NetWorkUtils mInstance;
    /** The e-mail a reset mail went to; the check and the new password are for it. */
    private String mResetEmail;

    public static synchronized NetWorkUtils getInstance() {
        if (mInstance == null) mInstance = new NetWorkUtils();
        return mInstance;
    }

    /** Answer of a request: data on success, or the failure message for the caller. */
    private abstract static class Answer {
        abstract void onData(JSONObject data);
    }

    private void post(Activity activity, String url, HashMap<String, String> params, final View view,
                      final ONetWorkCallBack cb, final Answer answer) {
        if (view != null) view.setEnabled(false);
        HCNetWorkUtils.getInstance().post(activity, url, params, new HCNetWorkUtils.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                if (view != null) view.setEnabled(true);
                answer.onData(data);
            }

            @Override
            public void onFailure(String msg) {
                if (view != null) view.setEnabled(true);
                SOLogUtil.d("HCSDK >>>>", "NetWorkUtils request failed: " + msg);
                cb.onFailure(msg);
            }
        });
    }

    /**
     * A login or register answered with the user: stores it and keeps the account.
     * A guest's own password is kept with it so that it can log in again.
     */
    private void onUser(Activity activity, JSONObject data, String guestPassword) {
        UserModel user = new Gson().fromJson(data.toString(), UserModel.class);
        if (guestPassword != null) user.setPassword(guestPassword);
        HCUtils.setUserModel(user);
        Utils.getInstance().setLastTimeLoginAccount(user.getAccount_type());
        Utils.getInstance().saveOverseaUserEntityList(activity);
    }

    private static HashMap<String, String> params(String... keyValues) {
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) params.put(keyValues[i], keyValues[i + 1]);
        return params;
    }

    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    public void doOverseaLogin(final Activity activity, String username, final String password, View view, final ONetWorkCallBack cb) {
        post(activity, HCConfigInfo.LOGIN_URL, params("username", username, "password", password), view, cb, new Answer() {
            @Override
            void onData(JSONObject data) {
                onUser(activity, data, password);
                cb.onSuccess();
            }
        });
    }

    /**
     * Registers a new guest account; on success the caller hears first, then 40 goes to the handler.
     */
    public void doRegisterOverseaAccount(final Activity activity, String username, final String password, final CMHandler handler,
                                         View view, final ONetWorkCallBack cb) {
        post(activity, HCConfigInfo.REGISTERACCOUNT_URL, params("username", username, "password", password), view, cb, new Answer() {
            @Override
            void onData(JSONObject data) {
                onUser(activity, data, password);
                cb.onSuccess();
                handler.sendEmptyMessage(40);
            }
        });
    }

    public void emailLogin(Activity activity, EditText emailEt, EditText pawEt, View view, boolean keepPaw, ONetWorkCallBack cb) {
        String email = text(emailEt);
        String paw = pawEt.getText().toString();
        if (TextUtils.isEmpty(email)) cb.onFailure(SOCommonUtil.getRes4LocaleStr(activity, "o_input_email_hint"));
        else if (TextUtils.isEmpty(paw)) cb.onFailure(SOCommonUtil.getRes4LocaleStr(activity, "o_input_paw_hint"));
        else emailLogin(activity, email, paw, view, keepPaw, cb);
    }

    /**
     * Logs in by e-mail and keeps the e-mail (and the password when keepPaw); its callers leave
     * the rest of the login to this call, so it sends 40 on the shared handler after cb.onSuccess().
     */
    public void emailLogin(final Activity activity, final String email, final String paw, View view, final boolean keepPaw, final ONetWorkCallBack cb) {
        post(activity, Config.EMAIL_LOGIN, params("email", email, "password", paw), view, cb, new Answer() {
            @Override
            void onData(JSONObject data) {
                Utils.getInstance().setPlatformAccount(new OPlatformKeepAccModel(email, keepPaw ? paw : "", keepPaw));
                onUser(activity, data, null);
                cb.onSuccess();
                Utils.getHandler().sendEmptyMessage(40);
            }
        });
    }

    /**
     * Sends the activation mail for a new e-mail account; agreeRule is the terms check box.
     */
    public void sendEmailActivateCode(Activity activity, EditText emailEt, EditText pawEt, boolean agreeRule, final ONetWorkCallBack cb) {
        String email = text(emailEt);
        if (TextUtils.isEmpty(email)) cb.onFailure(SOCommonUtil.getRes4LocaleStr(activity, "o_input_email_hint"));
        else if (TextUtils.isEmpty(pawEt.getText().toString())) cb.onFailure(SOCommonUtil.getRes4LocaleStr(activity, "o_input_set_paw_hint"));
        else if (!agreeRule) cb.onFailure(SOCommonUtil.getRes4LocaleStr(activity, "o_please_agree_rule"));
        else post(activity, Config.EMAIL_SEND_ACTIVATE, params("email", email, "type", "register"), null, cb, new Answer() {
            @Override
            void onData(JSONObject data) {
                cb.onSuccess();
            }
        });
    }

    /**
     * Registers the e-mail account (after its activation mail) and logs it in, keeping e-mail and
     * password as the login dialog does by default; sends 40 on the shared handler like emailLogin.
     */
    public void emailRegister(final Activity activity, EditText emailEt, EditText pawEt, View view, final ONetWorkCallBack cb) {
        final String email = text(emailEt);
        final String paw = pawEt.getText().toString();
        post(activity, Config.EMAIL_REGISTER, params("email", email, "password", paw), view, cb, new Answer() {
            @Override
            void onData(JSONObject data) {
                Utils.getInstance().setPlatformAccount(new OPlatformKeepAccModel(email, paw, true));
                onUser(activity, data, null);
                cb.onSuccess();
                Utils.getHandler().sendEmptyMessage(40);
            }
        });
    }

    /**
     * Checks the picture code (any case) first; only then asks for a reset mail.
     */
    public void sendEmailResetPaw(Activity activity, EditText emailEt, EditText codeEt, String code, final ONetWorkCallBack cb) {
        final String email = text(emailEt);
        if (!text(codeEt).equalsIgnoreCase(code)) cb.onFailure(SOCommonUtil.getRes4LocaleStr(activity, "o_auth_code_error"));
        else if (TextUtils.isEmpty(email)) cb.onFailure(SOCommonUtil.getRes4LocaleStr(activity, "o_input_email_hint"));
        else post(activity, Config.EMAIL_SEND_RESET, params("email", email), null, cb, new Answer() {
            @Override
            void onData(JSONObject data) {
                mResetEmail = email;
                cb.onSuccess();
            }
        });
    }

    public void checkResetPaw(Activity activity, EditText emailEt, View view, final ONetWorkCallBack cb) {
        post(activity, Config.EMAIL_RESET_CHECK, params("email", mResetEmail), view, cb, new Answer() {
            @Override
            void onData(JSONObject data) {
                cb.onSuccess();
            }
        });
    }

    public void resetPaw(Activity activity, EditText emailEt, EditText pawEt, EditText pawAgainEt, View view, final ONetWorkCallBack cb) {
        String paw = pawEt.getText().toString();
        if (TextUtils.isEmpty(paw)) cb.onFailure(SOCommonUtil.getRes4LocaleStr(activity, "o_input_paw_hint"));
        else if (!paw.equals(pawAgainEt.getText().toString())) cb.onFailure(SOCommonUtil.getRes4LocaleStr(activity, "o_paw_not_same"));
        else post(activity, Config.EMAIL_RESET_CONFIRM, params("email", mResetEmail, "password", paw), view, cb, new Answer() {
            @Override
            void onData(JSONObject data) {
                cb.onSuccess();
            }
        });
    }

    public void queryNewDevice(Activity activity, final ONetWorkCallBack cb) {
        post(activity, Config.QUERY_NEW_DEVICE, params(), null, cb, new Answer() {
            @Override
            void onData(JSONObject data) {
                Utils.getInstance().setOQueryDeviceModel(new Gson().fromJson(data.toString(), OQueryDeviceModel.class));
                cb.onSuccess();
            }
        });
    }

    public void queryRePayConfig(Activity activity, final ONetWorkCallBack cb) {
        post(activity, Config.REPAY_CONFIG, params(), null, cb, new Answer() {
            @Override
            void onData(JSONObject data) {
                Utils.getInstance().setRepayModel(new Gson().fromJson(data.toString(), ORepayModel.class));
                cb.onSuccess();
            }
        });
    }

    /**
     * Asks the config's query URL for web orders and reports each one's out_trade_no to its
     * report URL. Only starts requests, so it may run on any thread.
     */
    public void queryWebOrder(final Activity activity) {
        final String reportUrl = HCUtils.getConfigModel().getQuery2report_web_order().getReport_url();
        HCNetWorkUtils.getInstance().post(activity, HCUtils.getConfigModel().getQuery2report_web_order().getQuery_url(), params(),
                new HCNetWorkUtils.RequestCallback() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        JSONArray orders = data.optJSONArray("orders");
                        for (int i = 0; orders != null && i < orders.length(); i++) {
                            String outTradeNo = orders.optJSONObject(i).optString("out_trade_no");
                            HCNetWorkUtils.getInstance().post(activity, reportUrl, params("out_trade_no", outTradeNo), new HCNetWorkUtils.RequestCallback() {
                                @Override
                                public void onSuccess(JSONObject data) {
                                    SOLogUtil.d("HCSDK >>>>", "web order reported");
                                }

                                @Override
                                public void onFailure(String msg) {
                                    SOLogUtil.e("HCSDK >>>>", "web order report failed: " + msg);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        SOLogUtil.e("HCSDK >>>>", "web order query failed: " + msg);
                    }
                });
    }
}
