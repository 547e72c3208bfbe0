/*
 * Holds the flow every SDK variant shares and the order it runs in. init stores the activity and
 * app model, registers the device, then starts the variant's update check. The answer of that
 * check arrives on upgradeHandler, which sets isCheckUpdate and hands on to the variant's
 * checkConfigData. A finished login arrives as message 15507 on loginHandler, which builds the
 * login data from HCUtils' user, tells the variant's hook and then the game, and saves the
 * account. Role and order requests go through HCNetWorkUtils with the same role fields, and a pay
 * report that fails is kept in SPUtil until handlerPaySuccessOrder sends it again.
 */
package com.ixtano.hc.i;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtano.hc.c.HCCallback;
import com.ixtano.hc.c.HCConfigInfo;
import com.ixtano.hc.d.HCDialog;
import com.ixtano.hc.m.AppModel;
import com.ixtano.hc.m.PayReportModel;
import com.ixtano.hc.m.RoleModel;
import com.ixtano.hc.m.UserModel;
import com.ixtano.hc.u.HCDialogUtils;
import com.ixtano.hc.u.HCNetWorkUtils;
import com.ixtano.hc.u.HCUtils;
import com.ixtano.hc.u.SPUtil;
import com.ixtano.tsdk.common.CMSDK;
import com.ixtano.util.common.SOCommonUtil;
import com.ixtano.util.log.SOLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;

/**
 * Base SDK flow shared by every SDK variant: update check, activation, login completion, roles,
 * orders and the results sent to the game's HCCallback. The variant (e.g. OSDK) supplies the
 * abstract steps.
 */
public abstract class BSDK {
    /**
     * Same log prefix that HC and TFactory use, so one log filter shows the whole SDK flow.
     */
    private static final String TAG = "HCSDK >>>>";

    /**
     * The activity from the latest init or onCreate. loginHandler, upgradeHandler,
     * handlerPaySuccessOrder and updateLanguage use it instead of taking an activity argument.
     */
    protected Activity mActivity;
    /**
     * Set only by init. sendPaySuccess reads its hosts map for the report path, so init must have
     * run before any purchase is reported.
     */
    private AppModel mAppModel;
    /**
     * Set once the update check has answered; the variant shows its login only after that.
     */
    protected boolean isCheckUpdate;
    /**
     * The game's callback. Every result method calls it directly, so setCallback must run before
     * any login, pay, exit or account result is sent (HC.init sets it before bsdk.init).
     */
    private HCCallback mCallback;

    /**
     * 15507 finishes a login: the variant's inside callback first, then the game's callback with
     * sign, openid and timestamp, then the account list is saved.
     */
    protected Handler loginHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Other message codes are ignored, so this handler only finishes logins.
            if (msg.what != 15507) return;
            // The progress an automatic login (OSDK.checkThirdLogin) shows ends with the login.
            dismissDialog();
            // Turns web order status queries on for the new session; logout turns them off again.
            HCUtils.setIsQueryWebOrderStatus(true);
            // The variant must store the logged-in user in HCUtils before posting 15507, because
            // every field below is read from that user.
            UserModel user = HCUtils.getUserModel();
            HashMap<String, Object> data = new HashMap<>();
            data.put("openid", user.getOpenid());
            data.put("username", user.getUsername());
            data.put("account_type", user.getAccount_type());
            // String.valueOf turns a null is_newuser, sign or timestamp into the text "null"
            // rather than a null entry.
            data.put("is_newuser", String.valueOf(user.getIs_newuser()));
            data.put("sign", String.valueOf(user.getSign()));
            data.put("timestamp", String.valueOf(user.getTimestamp()));
            // The variant's hook receives all six fields before the game hears of the login.
            HCUtils.getHCInsideCallback().loginSuccess(data);
            // The game's map is a second map holding only three entries copied from data, so the
            // game never sees username, account_type or is_newuser.
            HashMap<String, Object> gameData = new HashMap<>();
            gameData.put("sign", data.get("sign"));
            gameData.put("openid", data.get("openid"));
            gameData.put("timestamp", data.get("timestamp"));
            getCallback().loginSuccess(gameData);
            // The account is saved only after both callbacks have returned.
            saveUserInfo(mActivity);
        }
    };

    /**
     * 4004 is the answer of the update check (HCNetWorkUtils.upgrade), success or not.
     */
    protected Handler upgradeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Any other code is ignored.
            if (msg.what != 4004) return;
            SOLogUtil.d(TAG, "BSDK upgrade answered: " + msg.obj);
            // Set before checkConfigData is called, so the variant's next step already sees the
            // check as done.
            isCheckUpdate = true;
            // Uses mActivity from init, not an activity carried in the message.
            checkConfigData(mActivity);
        }
    };

    // Steps each SDK variant supplies.

    public abstract void upgrade(Activity activity);

    public abstract void loadUserInfo(Activity activity);

    public abstract void createRoleEventReport(Activity activity, RoleModel roleModel);

    public abstract void loginRoleEventReport(Activity activity, RoleModel roleModel);

    public abstract void upgradeRoleEventReport(Activity activity, RoleModel roleModel);

    public abstract void login(Activity activity);

    public abstract void showBallMenu(Activity activity, int position);

    public abstract void hideBallMenu();

    /**
     * Called by upgradeHandler once the update check has answered.
     */
    public abstract void checkConfigData(Activity activity);

    public abstract void useThirdSDKLogin(Activity activity);

    public abstract void useThirdSDKLoginSuccess(Activity activity);

    public abstract void loginFailure(String msg);

    public abstract void saveUserInfo(Activity activity);

    /**
     * Called by pay only after the server has made the order, with out_trade_no already added to
     * params.
     */
    public abstract void useThirdSDKPay(Activity activity, HashMap<String, String> params);

    // Shared flow.

    public void setCallback(HCCallback callback) {
        mCallback = callback;
    }

    public HCCallback getCallback() {
        return mCallback;
    }

    /**
     * The activity and model are stored first because later answers (upgradeHandler,
     * sendPaySuccess) read them. Activation and the update check are then started in that order.
     */
    public void init(Activity activity, AppModel appModel) {
        SOLogUtil.d(TAG, "BSDK init()");
        mActivity = activity;
        mAppModel = appModel;
        // Activation is not waited for, so the two requests answer independently of each other.
        activate(activity);
        upgrade(activity);
    }

    public void onCreate(Activity activity, Intent intent) {
        SOLogUtil.d(TAG, "BSDK onCreate()");
        // Only the activity is refreshed here; the app model and the callback stay as init left
        // them.
        mActivity = activity;
    }

    public void splash(Activity activity) {
        SOLogUtil.d(TAG, "BSDK splash()");
    }

    /**
     * Registers the device once per install.
     */
    public void activate(Activity activity) {
        // When HCUtils already reports the device as activated, no request is sent.
        if (HCUtils.isActivate(activity)) return;
        HCNetWorkUtils.getInstance().post(activity, HCConfigInfo.ACTIVATE_URL, new HashMap<String, String>(), new HCNetWorkUtils.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // The flag is stored only on success. A failure stores nothing and only logs the
                // message.
                SPUtil.getInstance().put(HCConfigInfo.SP_ISACTIVATE, true);
            }

            @Override
            public void onFailure(String msg) {
                SOLogUtil.d(TAG, "BSDK activate failed: " + msg);
            }
        });
    }

    /**
     * createRole, loginRole and upgradeRole differ only in the URL they post to and in which
     * variant report runs after success.
     */
    public void createRole(final Activity activity, final RoleModel roleModel) {
        postRole(activity, HCConfigInfo.CREATEROLE_URL, roleModel, new Runnable() {
            @Override
            public void run() {
                createRoleEventReport(activity, roleModel);
            }
        });
    }

    public void loginRole(final Activity activity, final RoleModel roleModel) {
        postRole(activity, HCConfigInfo.LOGINROLE_URL, roleModel, new Runnable() {
            @Override
            public void run() {
                loginRoleEventReport(activity, roleModel);
            }
        });
    }

    public void upgradeRole(final Activity activity, final RoleModel roleModel) {
        postRole(activity, HCConfigInfo.ROLEUPGRADE_URL, roleModel, new Runnable() {
            @Override
            public void run() {
                upgradeRoleEventReport(activity, roleModel);
            }
        });
    }

    /**
     * onSuccess runs only when the server accepts the request. A failure is logged with its URL,
     * and the game is not told.
     */
    private void postRole(Activity activity, final String url, RoleModel roleModel, final Runnable onSuccess) {
        HCNetWorkUtils.getInstance().post(activity, url, roleParams(roleModel), new HCNetWorkUtils.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                onSuccess.run();
            }

            @Override
            public void onFailure(String msg) {
                SOLogUtil.d(TAG, "BSDK role request failed (" + url + "): " + msg);
            }
        });
    }

    /**
     * All seven RoleModel fields are put as strings under the same names. A field never set on the
     * Builder is put as a null value.
     */
    private HashMap<String, String> roleParams(RoleModel roleModel) {
        HashMap<String, String> params = new HashMap<>();
        params.put("serverid", roleModel.getServerid());
        params.put("roleid", roleModel.getRoleid());
        params.put("servername", roleModel.getServername());
        params.put("rolename", roleModel.getRolename());
        params.put("rolelevel", roleModel.getRolelevel());
        params.put("viplevel", roleModel.getViplevel());
        params.put("remainder", roleModel.getRemainder());
        return params;
    }

    /**
     * Makes the order on the server, then hands it (out_trade_no in params) to the variant's pay.
     */
    public void pay(final Activity activity, RoleModel roleModel, final HashMap<String, String> params) {
        // Role fields go in first and the game's params after, so a key present in both takes the
        // game's value. fields is a new map, so the request itself leaves the game's params
        // unchanged.
        HashMap<String, String> fields = roleParams(roleModel);
        fields.putAll(params);
        HCNetWorkUtils.getInstance().post(activity, HCConfigInfo.THIRD_PAY_URL, fields, new HCNetWorkUtils.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // The game's own params map gains out_trade_no. optString gives an empty string
                // when the answer has no such key.
                params.put("out_trade_no", data.optString("out_trade_no"));
                useThirdSDKPay(activity, params);
            }

            @Override
            public void onFailure(String msg) {
                // A failed order goes straight to the game as payFailure, and the variant's pay
                // never starts.
                payFailure(msg);
            }
        });
    }

    /**
     * Tells the server a purchase went through. A failed report is kept and sent again by
     * handlerPaySuccessOrder (after the next login); a retry reports no failure to the game.
     */
    public void sendPaySuccess(Activity activity, final HashMap<String, String> params, String orderId, final boolean isTryAgainPay) {
        SOLogUtil.d(TAG, "BSDK sendPaySuccess() order " + orderId + (isTryAgainPay ? " (again)" : ""));
        // The report path is looked up in the app model's hosts under send_pay_success.
        HCNetWorkUtils.getInstance().post(activity, mAppModel.getHosts().get("send_pay_success"), params, new HCNetWorkUtils.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // A successful report clears any kept report, so handlerPaySuccessOrder then finds
                // nothing to send.
                SPUtil.getInstance().put(HCConfigInfo.SP_PAYSUCCESS_DATA, "");
                try {
                    // The whole answer is mapped onto PayReportModel by field name. paySuccess
                    // then tells the variant's hook and then the game.
                    paySuccess(new Gson().fromJson(data.toString(), PayReportModel.class));
                } catch (JSONException e) {
                    SOLogUtil.e(TAG, "BSDK paySuccess error: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                // Only one failed report is kept: storing a new one replaces any earlier one under
                // the same key.
                SPUtil.getInstance().put(HCConfigInfo.SP_PAYSUCCESS_DATA, new JSONObject(params).toString());
                // A first try tells the game that the payment failed. A retry stays silent, so a
                // resend cannot raise a second failure for a purchase the game has already heard
                // about.
                if (!isTryAgainPay) payFailure(msg);
            }
        });
    }

    /**
     * Sends again a pay report that failed before, if one is kept.
     */
    public void handlerPaySuccessOrder() {
        // A slot that was never written and a slot cleared by a good report both read as empty, so
        // TextUtils.isEmpty covers both cases.
        String saved = (String) SPUtil.getInstance().get(HCConfigInfo.SP_PAYSUCCESS_DATA, "");
        if (TextUtils.isEmpty(saved)) return;
        // The stored JSON of the params is read back into a string map; its order_id is used only
        // in the log line.
        HashMap<String, String> params = new Gson().fromJson(saved, new TypeToken<HashMap<String, String>>() {
        }.getType());
        // Passing true means a second failure stores the report again without telling the game.
        sendPaySuccess(mActivity, params, params.get("order_id"), true);
    }

    public void paySuccess(PayReportModel payReportModel) throws JSONException {
        // The variant's hook runs before the game's callback, the same order as for logins.
        HCUtils.getHCInsideCallback().paySuccess(payReportModel);
        getCallback().paySuccess();
    }

    public void payFailure(String msg) {
        getCallback().payFailure(msg);
    }

    public void payCancel() {
        getCallback().payCancel();
    }

    /**
     * Only logs in this class.
     */
    public void sendLoginUID(Activity activity, HashMap<String, String> params, int payPlatformType) {
        SOLogUtil.d(TAG, "BSDK sendLoginUID() " + payPlatformType);
    }

    /**
     * Asks to confirm, then tells the game to exit.
     */
    public void exit(Activity activity) {
        // The game is told to exit only when the player confirms; cancel just closes the dialog.
        new HCDialog.Builder(activity)
                .setTitle(SOCommonUtil.getRes4LocaleStr(activity, "hc_prompt"))
                .setMessage(SOCommonUtil.getRes4LocaleStr(activity, "hc_exit_hint"))
                .setConfirm(SOCommonUtil.getRes4LocaleStr(activity, "o_confirm"))
                .setCancel(SOCommonUtil.getRes4LocaleStr(activity, "o_cancel"))
                .setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getCallback().exit();
                    }
                })
                .setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    public void logout() {
        SOLogUtil.d(TAG, "BSDK logout()");
        // Clears the user, stops web order queries and empties CMSDK's login map, all before the
        // game is told to switch account.
        HCUtils.setUserModel(null);
        HCUtils.setIsQueryWebOrderStatus(false);
        CMSDK.mLoginMap.clear();
        getCallback().switchAccount();
    }

    public void switchAccount() {
        // Unlike logout, this leaves the web order queries and CMSDK's login map as they are.
        HCUtils.setUserModel(null);
        getCallback().switchAccount();
    }

    public void identity(Activity activity) {
        HCDialogUtils.getInstance().createBindIdentityDialog(activity, new Handler(Looper.getMainLooper())).show();
    }

    public void dismissDialog() {
        // Ends whatever progress HCUtils is showing; loginHandler calls this first.
        HCUtils.cancelProgress();
    }

    public void updateLanguage(String language, String region) {
        // For example, ("en", "US") makes en_US the default locale and the locale of mActivity's
        // resources. mActivity must already be set by init or onCreate.
        Locale locale = new Locale(language, region);
        Locale.setDefault(locale);
        Resources res = mActivity.getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    public void onNewIntent(Intent intent) {
        SOLogUtil.d(TAG, "BSDK onNewIntent()");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SOLogUtil.d(TAG, "BSDK onActivityResult() " + requestCode + "/" + resultCode);
        // The result is passed on to CMSDK after it is logged.
        CMSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This lifecycle hook and the ones after it only log in this class.
     */
    public void onStart() {
        SOLogUtil.d(TAG, "BSDK onStart()");
    }

    public void onRestart(Activity activity) {
        SOLogUtil.d(TAG, "BSDK onRestart()");
    }

    public void onResume(Activity activity) {
        SOLogUtil.d(TAG, "BSDK onResume()");
    }

    public void onPause(Activity activity) {
        SOLogUtil.d(TAG, "BSDK onPause()");
    }

    public void onStop(Activity activity) {
        SOLogUtil.d(TAG, "BSDK onStop()");
    }

    public void onDestroy(Activity activity) {
        SOLogUtil.d(TAG, "BSDK onDestroy()");
    }
}
