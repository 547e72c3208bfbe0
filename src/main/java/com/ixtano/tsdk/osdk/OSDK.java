/*
 * Adds login, Google billing, analytics and ad handling on top of the base SDK, kept in one
 * singleton. A login request runs login, loginCheck, then checkConfigData; when config is missing,
 * checkConfigDataHandler fetches it and nextOnCreate sets up the sign-in managers, then
 * showLoginDialog picks guest login, a re-login of the last account type, or a login dialog. The
 * callback registered in init turns login and payment success into event reports and background
 * work. Static fields share dialogs, the product id and the SKU callback between calls, so pay
 * must precede useThirdSDKPay and querySkuListDetails must precede its response handlers.
 */
package com.ixtano.tsdk.osdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.ixtano.admob.callback.OnRewardedAdCallback;
import com.ixtano.hc.c.HCBannerAdCallback;
import com.ixtano.hc.c.HCCallback;
import com.ixtano.hc.c.HCFBRewardedAdCallback;
import com.ixtano.hc.c.HCInsideCallback;
import com.ixtano.hc.c.HCInterstitialAdCallback;
import com.ixtano.hc.c.HCIronSourceCallback;
import com.ixtano.hc.c.HCOSkuDetailsCallBack;
import com.ixtano.hc.c.HCRandomAccountCallback;
import com.ixtano.hc.c.HCRewardedAdCallback;
import com.ixtano.hc.d.HCDialog;
import com.ixtano.hc.i.BSDK;
import com.ixtano.hc.m.AppModel;
import com.ixtano.hc.m.HCAdMobBannerModel;
import com.ixtano.hc.m.OSkuDetails;
import com.ixtano.hc.m.PayReportModel;
import com.ixtano.hc.m.RoleModel;
import com.ixtano.hc.m.ThirdAccountModel;
import com.ixtano.hc.m.UserModel;
import com.ixtano.hc.u.HCDialogUtils;
import com.ixtano.hc.u.HCNetWorkUtils;
import com.ixtano.hc.u.HCUtils;
import com.ixtano.hc.u.SPUtil;
import com.ixtano.hc.u.SystemUiUtils;
import com.ixtano.hc.u.ThreadManager;
import com.ixtano.ironsource.callback.ironSourceCallback;
import com.ixtano.tsdk.common.CMSDK;
import com.ixtano.tsdk.common.callback.OBindCallBack;
import com.ixtano.tsdk.common.callback.ODialogCallBack;
import com.ixtano.tsdk.common.callback.OHandlerCallback;
import com.ixtano.tsdk.common.callback.OLoginCallBack;
import com.ixtano.tsdk.common.callback.OLoginUserCallBack;
import com.ixtano.tsdk.common.callback.ONetWorkCallBack;
import com.ixtano.tsdk.common.callback.OPlatformCallback;
import com.ixtano.tsdk.common.callback.OTitleBackCallback;
import com.ixtano.tsdk.common.config.Config;
import com.ixtano.tsdk.common.dialog.OBindHintDialog;
import com.ixtano.tsdk.common.dialog.ODevelopDialog;
import com.ixtano.tsdk.common.dialog.OForgotPawDialog;
import com.ixtano.tsdk.common.dialog.OGuestHintDialog;
import com.ixtano.tsdk.common.dialog.OLoginDialog;
import com.ixtano.tsdk.common.dialog.OPlatformLoginDialog;
import com.ixtano.tsdk.common.dialog.OReplenishPayDialog;
import com.ixtano.tsdk.common.dialog.OXiPuLoginDialog;
import com.ixtano.tsdk.common.handler.CMHandler;
import com.ixtano.tsdk.common.manager.OFloatMenuManager;
import com.ixtano.tsdk.common.manager.ShareResManager;
import com.ixtano.tsdk.common.model.OPlatformKeepAccModel;
import com.ixtano.tsdk.common.model.ORepayModel;
import com.ixtano.tsdk.common.utils.AnalyticsUtils;
import com.ixtano.tsdk.common.utils.AppsFlyerUtils;
import com.ixtano.tsdk.common.utils.CMDialogUtils;
import com.ixtano.tsdk.common.utils.NetWorkUtils;
import com.ixtano.tsdk.common.utils.Utils;
import com.ixtano.tsdk.osdk.invoke.admob.AdMobPkgConfig;
import com.ixtano.tsdk.osdk.invoke.ironsource.IronSourcePkgConfig;
import com.ixtano.tsdk.osdk.manager.FacebookManager;
import com.ixtano.tsdk.osdk.manager.GoogleManager;
import com.ixtano.tsdk.osdk.manager.LineManager;
import com.ixtano.util.common.SOCommonUtil;
import com.ixtano.util.date.DateUtils;
import com.ixtano.util.log.SOLogUtil;
import com.ixtano.util.toast.SOToastUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class OSDK extends BSDK {
    /**
     * One-shot switch read by showOLoginDialog: when false, an existing login dialog is shown
     * without refreshView and the flag goes back to true. loginFailure clears it so the dialog
     * reopens as the user left it.
     */
    public static boolean isResetLoginView = true;
    /**
     * Set by thirdLogOut after the provider sign-outs finish and cleared in loginSuccess. While
     * true, checkThirdLogin skips every stored-account re-login and shows the login dialog
     * straight away.
     */
    public static boolean isSignOut = false;
    private static OSDK instance;
    /**
     * Written only by loginCheck from the new-device flag. When true, showLoginDialog goes
     * directly to guest login and never shows an account choice.
     */
    private static boolean mOnlyLoginGuest = true;
    /**
     * The dialog fields below are built on first use, with the activity of that call, and reused
     * afterwards with a refresh, so state set on them survives between login attempts.
     */
    private static OLoginDialog mOLoginDialog;
    private static OGuestHintDialog mGuestHintDialog;
    private static OXiPuLoginDialog mOXiPuLoginDialog;
    /**
     * Set by pay from params and read later by useThirdSDKPay, which needs it to start the Google
     * purchase; it stays set until the next pay call replaces it.
     */
    private static String mProduct_id;
    /**
     * Holds the callback of the most recent querySkuListDetails call; a newer query replaces it,
     * so an older caller no longer gets the response or failure.
     */
    private static HCOSkuDetailsCallBack oSkuDetailsCallBack;
    private static OForgotPawDialog mOForgotPawDialog;
    private static OBindHintDialog mOBindHintDialog;
    /**
     * True only from loginCheck until showLoginDialog runs. checkConfigData and nextOnCreate check
     * it, so fetching config at any other time does not open login UI.
     */
    private static boolean isShowLoginDialog;
    /**
     * Retry prompt for failed guest login or guest registration; built once and then given a new
     * title, message and confirm label on each use.
     */
    private HCDialog mHcDialog;
    /**
     * Instance field, unlike the dialogs above; paySuccess reloads its WebView when it exists, so
     * an open replenish page is loaded again after a purchase.
     */
    private OReplenishPayDialog mOReplenishPayDialog;
    /**
     * Handed to CMSDK in init and passed to the registration calls, so their events come back
     * through the OHandlerCallback methods below.
     */
    public CMHandler mOSDKHandler = new CMHandler(new OHandlerCallback() {
        @Override
        public void onUpgrade() {
            if (HCUtils.isLoadGoogleAdsId())
                OSDK.this.upgrade(mActivity);
            else mOSDKHandler.sendEmptyMessageDelayed(39, 200L);
        }

        @Override
        public void onOSDKLoginSuccess() {
            OSDK.this.dismissAllOSDKDialog();
            if (Utils.getInstance().getRepayModel() == null) {
                NetWorkUtils.getInstance().queryRePayConfig(mActivity, new ONetWorkCallBack() {
                    @Override
                    public void onSuccess() {
                        mOSDKHandler.sendEmptyMessage(40);
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        Log.d("HCSDK >>>>", errMsg);
                        ORepayModel repayModel = new ORepayModel();
                        repayModel.setIs_open(0);
                        Utils.getInstance().setRepayModel(repayModel);
                        mOSDKHandler.sendEmptyMessage(40);
                    }
                });
            } else if (Utils.getInstance().getRepayModel().getIs_open() == 1
                    && !TextUtils.isEmpty(Utils.getInstance().getRepayModel().getOpen_url())) showOReplenishPayDialog(mActivity);
            else {
                // A user model without a bind_email_config goes straight to loginHandler, the same
                // as need_bind being anything other than 1.
                if (HCUtils.getUserModel().getBind_email_config() != null && HCUtils.getUserModel().getBind_email_config().getNeed_bind() == 1)
                    showBindHintDialog();
                else loginHandler.sendEmptyMessage(15507);
            }
        }

        @Override
        public void onBindThirdAccount(String type) {
            switch (type) {
                case "google":
                    GoogleManager.getInstance().googleLogin(true, new ONetWorkCallBack() {
                        @Override
                        public void onSuccess() {
                            if (HCUtils.getUserModel() == null) Utils.getHandler().sendEmptyMessage(40);
                            CMDialogUtils.getInstance().dismissDialog();
                        }

                        @Override
                        public void onFailure(String errMsg) {
                            SOToastUtil.showShort(errMsg);
                            thirdLogOut();
                        }
                    });
                    break;
                case "line":
                    LineManager.getInstance().lineLogin(true, new ONetWorkCallBack() {
                        @Override
                        public void onSuccess() {
                            if (HCUtils.getUserModel() == null) Utils.getHandler().sendEmptyMessage(40);
                            CMDialogUtils.getInstance().dismissDialog();
                        }

                        @Override
                        public void onFailure(String errMsg) {
                            SOToastUtil.showShort(errMsg);
                            thirdLogOut();
                        }
                    });
                    break;
                case "facebook":
                    FacebookManager.getInstance().facebookLogin(true, new ONetWorkCallBack() {
                        @Override
                        public void onSuccess() {
                            if (HCUtils.getUserModel() == null) Utils.getHandler().sendEmptyMessage(40);
                            CMDialogUtils.getInstance().dismissDialog();
                        }

                        @Override
                        public void onFailure(String errMsg) {
                            SOToastUtil.showShort(errMsg);
                            thirdLogOut();
                        }
                    });
                    break;
            }
        }

        @Override
        public void onChangePawSuccess() {
            logout();
        }

        @Override
        public void onLogout() {
            logout();
        }
    });

    /**
     * Builds the instance on first use; the second null check inside the class lock makes callers
     * that raced past the first check still build only one object.
     */
    public static OSDK getInstance() {
        if (instance == null) {
            synchronized (OSDK.class) {
                if (instance == null) instance = new OSDK();
            }
        }
        return instance;
    }

    @Override
    public void init(Activity activity, AppModel appModel) {
        SOLogUtil.d("HCSDK >>>>", "OSDK init()");
        CMSDK.getInstance().initHandler(mOSDKHandler);
        HCUtils.setHCInsideCallback(new HCInsideCallback() {
            @Override
            public void loginSuccess(HashMap<String, Object> data) {
                SOLogUtil.d("HCSDK >>>>", "OSDK loginSuccess()");
                GoogleManager.getInstance().queryPurchase();
                isSignOut = false;
                handlerPaySuccessOrder();
                dismissAllOSDKDialog();
                SystemUiUtils.getInstance().hideSystemUi(activity);
                // The cast assumes is_newuser is stored as a String; a null data map or a missing
                // value only skips the registration reports.
                if (data != null && !TextUtils.isEmpty((String) data.get("is_newuser"))
                        && "1".equals(data.get("is_newuser"))) {
                    AppsFlyerUtils.getInstance().reportAFRegistration(activity);
                    AnalyticsUtils.getInstance().reportGARegistration(activity);
                }
                AppsFlyerUtils.getInstance().reportAFLogin(activity);
                AnalyticsUtils.getInstance().reportGALogin(activity);
                UserModel userModel = HCUtils.getUserModel();
                if (userModel != null) {
                    if (HCUtils.isIsUseBugly()) try {
                        CrashReport.setUserId(userModel.getOpenid());
                        SOLogUtil.d("HCSDK >>>>", "bugly setUserId: " + userModel.getOpenid());
                    } catch (Exception e) {
                    }
                    // This account type is what checkThirdLogin switches on at the next login, to
                    // choose which stored credentials or token to try.
                    Utils.getInstance().setLastTimeLoginAccount(userModel.getAccount_type());
                    // The next-day report is sent once for each openid and interval pair. For
                    // example, openid abc with interval 1 uses key abc_1; after the first report
                    // it is stored as true and later logins skip it.
                    if (Utils.getInstance().isNextDayReport(userModel.getLogin_day_interval())) {
                        String reportNextLoginSpKey = userModel.getOpenid() + "_" + userModel.getLogin_day_interval();
                        boolean reportNextLogin = (boolean) SPUtil.getInstance().get(reportNextLoginSpKey, false);
                        if (!reportNextLogin) {
                            AppsFlyerUtils.getInstance().reportAFNextDayLogin(activity, userModel.getLogin_day_interval());
                            AnalyticsUtils.getInstance().reportGANextDayLogin(activity, userModel.getLogin_day_interval());
                            SPUtil.getInstance().put(reportNextLoginSpKey, true);
                        }
                    }
                    // Unlike the next-day report, the recall report has no stored flag, so it goes
                    // out on every login for which isRecallReport returns true.
                    if (Utils.getInstance().isRecallReport(userModel.getRecent_login_day_interval())) {
                        AppsFlyerUtils.getInstance().reportAFRecallLogin(activity, userModel.getRecent_login_day_interval());
                        AnalyticsUtils.getInstance().reportGARecallLogin(activity, userModel.getRecent_login_day_interval());
                    }
                }
                // Web-order polling starts only when the config has both a query URL and a report
                // URL. The loop runs on the single pool thread for as long as
                // HCUtils.isIsQueryWebOrderStatus() stays true, and logout() stops that thread,
                // which ends the loop. Any other exception is logged and the loop goes round again.
                if (HCUtils.getConfigModel() != null && HCUtils.getConfigModel().getQuery2report_web_order() != null
                        && !TextUtils.isEmpty(HCUtils.getConfigModel().getQuery2report_web_order().getQuery_url())
                        && !TextUtils.isEmpty(HCUtils.getConfigModel().getQuery2report_web_order().getReport_url()))
                    ThreadManager.getInstance().getSinglePool2Thread().execute(new Runnable() {
                        @Override
                        public void run() {
                            while (HCUtils.isIsQueryWebOrderStatus()) {
                                try {
                                    NetWorkUtils.getInstance().queryWebOrder(activity);
                                    // query_interval is multiplied by 1000 to get the sleep in
                                    // milliseconds, so a value of 30 waits 30000 ms between
                                    // web-order queries.
                                    Thread.sleep(HCUtils.getConfigModel().getQuery2report_web_order().getQuery_interval() * 1000L);
                                } catch (Exception e) {
                                    // An interrupt, such as the one logout causes by stopping the
                                    // pool thread, leaves the loop at once instead of being logged
                                    // and retried.
                                    if (e instanceof InterruptedException) return;
                                    e.printStackTrace();
                                    SOLogUtil.e("HCSDK >>>>", "queryWebOrder thread Exception:" + e.getMessage());
                                }
                            }
                        }
                    });
                // The Firebase token is fetched here as well as in nextOnCreate, so it is
                // requested again after each login.
                if (HCUtils.isIsUseFirebaseMessage()) Utils.getInstance().initFireBaseTokenID();

                // IronSource is started only when the config has an IronSource model, with the app
                // key from config and the logged-in openid as the user id.
                if (HCUtils.getConfigModel() != null && HCUtils.getConfigModel().getIronSourceModel() != null) {
                    IronSourcePkgConfig.getInstance().init(mActivity, HCUtils.getConfigModel().getIronSourceModel().getAppKey(), userModel.getOpenid());
                }

                // The third-party type, email and name come from CMSDK's login map; keys that were
                // never set give null fields in the stored model.
                ThirdAccountModel thirdAccountModel = new ThirdAccountModel(CMSDK.getInstance().mLoginMap.get("third_type"),
                        CMSDK.getInstance().mLoginMap.get("third_email"), CMSDK.getInstance().mLoginMap.get("third_name"));
                HCUtils.setThirdAccountModel(thirdAccountModel);
                // After a login the cached device is no longer marked as new, so a later login()
                // in the same process reads is_new_user 0 and passes false to loginCheck.
                if (Utils.getInstance().getOQueryDeviceModel() != null) Utils.getInstance().getOQueryDeviceModel().setIs_new_user(0);
            }

            @Override
            public void paySuccess(PayReportModel payReportModel) {
                SOLogUtil.d("HCSDK >>>>", "OSDK paySuccess()");
                if (payReportModel != null) {
                    AppsFlyerUtils.getInstance().reportAFPurchase(activity, payReportModel);
                    AnalyticsUtils.getInstance().reportGAPurchase(activity, payReportModel);

                    if (TextUtils.equals("1", payReportModel.getIs_first_trade())) {
                        AppsFlyerUtils.getInstance().reportAFFirstPurchase(activity, payReportModel);
                        AnalyticsUtils.getInstance().reportGAFirstPurchase(activity, payReportModel);
                    }

                    if (Utils.getInstance().isNextDayPayReport(payReportModel.getLogin_game_day())) {
                        AppsFlyerUtils.getInstance().reportAFNextDayPay(activity, payReportModel);
                        AnalyticsUtils.getInstance().reportGANextDayPay(activity, payReportModel);
                    }
                }
                if (mOReplenishPayDialog != null && mOReplenishPayDialog.getWebView() != null) mOReplenishPayDialog.getWebView().reload();
            }
        });
        // These host and module entries are written into the caller's AppModel, so any earlier
        // value under the same key is overwritten before the base init reads it.
        appModel.getHosts().put("send_pay_success", "third/googleNotify");
        appModel.getHosts().put("exchange_rate", "1");
        appModel.setSdkModuleCode("19");
        super.init(activity, appModel);
    }

    @Override
    public void handlerPaySuccessOrder() {
        super.handlerPaySuccessOrder();
    }

    @Override
    public void upgrade(Activity activity) {
        if (HCUtils.isLoadGoogleAdsId()) HCNetWorkUtils.getInstance().upgrade(mActivity, upgradeHandler);
        else mOSDKHandler.sendEmptyMessageDelayed(39, 200L);
    }

    @Override
    public void loadUserInfo(Activity activity) {
        Utils.getInstance().loadUserList(activity);
    }

    @Override
    public void splash(Activity activity) {
        super.splash(activity);
    }

    @Override
    public void activate(Activity activity) {
        if (!HCUtils.isActivate(activity)) {
            AppsFlyerUtils.getInstance().reportAFActivate(activity);
            AnalyticsUtils.getInstance().reportGAActivate(activity);
        }
        super.activate(activity);
    }

    @Override
    public void createRole(final Activity activity, RoleModel roleModel) {
        super.createRole(activity, roleModel);
    }

    @Override
    public void createRoleEventReport(Activity activity, RoleModel roleModel) {
        AppsFlyerUtils.getInstance().reportAFCreateRole(activity, roleModel.getRoleid(), roleModel.getServerid());
        AnalyticsUtils.getInstance().reportGACreateRole(activity, roleModel.getRoleid(), roleModel.getServerid());
    }

    @Override
    public void loginRole(Activity activity, RoleModel roleModel) {
        super.loginRole(activity, roleModel);
    }

    @Override
    public void loginRoleEventReport(Activity activity, RoleModel roleModel) {
        AppsFlyerUtils.getInstance().reportAFLoginRole(activity, roleModel.getRoleid(), roleModel.getServerid());
        AnalyticsUtils.getInstance().reportGALoginRole(activity, roleModel.getRoleid(), roleModel.getServerid());
    }

    @Override
    public void upgradeRole(Activity activity, RoleModel roleModel) {
        super.upgradeRole(activity, roleModel);
    }

    @Override
    public void upgradeRoleEventReport(Activity activity, RoleModel roleModel) {
        AppsFlyerUtils.getInstance().reportAFRoleLevelEvent(activity, roleModel.getRoleid(), roleModel.getServerid(), roleModel.getRolelevel());
        AnalyticsUtils.getInstance().reportGARoleLevelEvent(activity, roleModel.getRoleid(), roleModel.getServerid(), roleModel.getRolelevel());
    }

    /**
     * Sends a custom event name with one key and value pair to both reporting helpers.
     */
    public void reportExpandEvent(Activity activity, String eventName, String eventKey, String eventValue) {
        AppsFlyerUtils.getInstance().reportAFExpandEvent(activity, eventName, eventKey, eventValue);
        AnalyticsUtils.getInstance().reportGAExpandEvent(activity, eventName, eventKey, eventValue);
    }

    @Override
    public void identity(Activity activity) {
        if (HCUtils.isH5()) {
            Log.e("HCSDK >>>>", SOCommonUtil.getRes4LocaleStr(mActivity, "o_verified"));
            HCDialogUtils.getInstance().createBindIdentityDialog(activity, new Handler()).show();
        } else super.identity(activity);
    }

    @Override
    public void exit(Activity activity) {
        super.exit(activity);
    }

    @Override
    public void login(final Activity activity) {
        super.dismissDialog();
        SOLogUtil.d("HCSDK >>>>", "OSDK login");
        boolean isNewUser = false;
        if (HCUtils.getAppID().equals("YOUR_APP_ID")) {
            if (Utils.getInstance().getOQueryDeviceModel() == null) {
                NetWorkUtils.getInstance().queryNewDevice(activity, new ONetWorkCallBack() {
                    @Override
                    public void onSuccess() {
                        loginCheck(activity, Utils.getInstance().getOQueryDeviceModel().getIs_new_user() == 1);
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        loginCheck(activity, true);
                    }
                });
            } else {
                if (Utils.getInstance().getOQueryDeviceModel().getIs_new_user() == 1) isNewUser = true;
                loginCheck(activity, isNewUser);
            }
        } else loginCheck(activity, false);
    }

    /**
     * Clearing the repay model makes onOSDKLoginSuccess query the replenish config again after
     * this login. The two flags must be set before checkConfigData, which reads isShowLoginDialog.
     */
    private void loginCheck(Activity activity, boolean isNewUser) {
        Utils.getInstance().setRepayModel(null);
        mOnlyLoginGuest = isNewUser;
        isShowLoginDialog = true;
        checkConfigData(activity);
    }

    /**
     * Routes the pending login request: guest-only devices log in as guest, builds using the
     * third-party SDK try the last account, and the rest get the account and password dialog.
     * Clearing the flag afterwards means one login call opens the UI only once.
     */
    private void showLoginDialog() {
        if (mOnlyLoginGuest) guestLogin();
        else {
            if (HCUtils.isUseThirdSDK) checkThirdLogin();
            else showXiPuLoginDialog(mActivity);
        }
        isShowLoginDialog = false;
    }

    public void guestLogin() {
        // Posted as a message, so the guest login runs later on the looper of guestLoginHandler,
        // not inside the caller's stack.
        guestLoginHandler.sendEmptyMessage(0);
    }

    /**
     * Account and password dialog used when the third-party SDK is off. A successful login sends
     * message 40 to the Utils handler; a failure only shows a toast, so the user can try again.
     */
    private void showXiPuLoginDialog(final Activity activity) {
        SOLogUtil.d("HCSDK >>>>", "OSDK showXiPuLoginDialog()");
        if (mOXiPuLoginDialog == null) mOXiPuLoginDialog = new OXiPuLoginDialog(activity, new OLoginUserCallBack() {
            @Override
            public void onLogin(String account, String password) {
                NetWorkUtils.getInstance().doOverseaLogin(mActivity, account, password, null, new ONetWorkCallBack() {
                    @Override
                    public void onSuccess() {
                        Utils.getHandler().sendEmptyMessage(40);
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        SOToastUtil.showShort(errMsg);
                    }
                });
            }
        });
        else mOXiPuLoginDialog.refreshView();
        mOXiPuLoginDialog.show();
    }

    @Override
    public void logout() {
        SOLogUtil.d("HCSDK >>>>", "OSDK logout()");
        dismissAllOSDKDialog();
        OFloatMenuManager.getInstance().hideSDKMenu();
        ThreadManager.getInstance().stopSinglePool2Thread();
        thirdLogOut();
        super.logout();
    }

    private void thirdLogOut() {
        // Google is always signed out, Facebook and LINE only when enabled. isSignOut is set last,
        // so if any sign-out throws, the flag stays as it was and the exception is only logged.
        try {
            GoogleManager.getInstance().googleLogOut();
            if (HCUtils.isIsUseFB()) FacebookManager.getInstance().faceBookLogOut();
            if (HCUtils.isIsUseLine()) LineManager.getInstance().lineLogOut();
            isSignOut = true;
        } catch (Exception e) {
            e.printStackTrace();
            SOLogUtil.d("HCSDK >>>>", "OSDK thirdLogOut ERROR");
        }
    }

    @Override
    public void updateLanguage(String language, String region) {
        SOLogUtil.d("HCSDK >>>>", "OSDK updateLanguage()");
        super.updateLanguage(language, region);
    }

    @Override
    public void showBallMenu(Activity activity, int position) {
        SOLogUtil.d("HCSDK >>>>", "OSDK showBallMenu()");
        OFloatMenuManager.getInstance().showSDKMenu(activity, position);
    }

    @Override
    public void hideBallMenu() {
        SOLogUtil.d("HCSDK >>>>", "OSDK hideBallMenu()");
        OFloatMenuManager.getInstance().hideSDKMenu();
    }

    @Override
    public void onCreate(Activity activity, Intent intent) {
        SOLogUtil.d("HCSDK >>>>", "OSDK onCreate()");
        OSDK.getInstance();
        super.onCreate(activity, intent);
        CMSDK.getInstance().onCreate(activity, intent);
    }

    @Override
    public void checkConfigData(Activity activity) {
        if (HCUtils.getConfigModel() != null) {
            if (isShowLoginDialog && isCheckUpdate) showLoginDialog();
        } else {
            if (isShowLoginDialog) HCUtils.showProgress(activity, false, 0L);
            HCUtils.obtainConfig(activity, checkConfigDataHandler);
        }
    }

    /**
     * Handles only message 4005: when config is present it continues to nextOnCreate, otherwise it
     * asks for the config again with this same handler. All other messages are ignored.
     */
    private Handler checkConfigDataHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 4005:
                    if (HCUtils.getConfigModel() != null) {
                        nextOnCreate();
                    } else HCUtils.obtainConfig(mActivity, checkConfigDataHandler);
                    break;
                default:
                    break;
            }
        }
    };

    private void showGuestLoginHintDialog(String message) {
        // Built once; later calls update the title, message and confirm text in place. Confirm
        // posts to guestLoginHandler again, so each tap repeats the whole guest login or
        // registration.
        if (mHcDialog == null) {
            mHcDialog = new HCDialog.Builder(mActivity).setTitle(SOCommonUtil.getRes4LocaleStr(mActivity, "hc_prompt"))
                    .setMessage(message).setConfirm(SOCommonUtil.getRes4LocaleStr(mActivity, "hc_tautology")).setPositiveButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            guestLoginHandler.sendEmptyMessage(0);
                        }
                    }).create();
        } else {
            mHcDialog.setTitle(SOCommonUtil.getRes4LocaleStr(mActivity, "hc_prompt"));
            mHcDialog.setMessage(message);
            mHcDialog.setConfirm(SOCommonUtil.getRes4LocaleStr(mActivity, "hc_tautology"));
        }
        mHcDialog.show();
    }

    /**
     * Runs once config is available: it loads stored users and sets up Google sign-in always,
     * Facebook, LINE and Firebase only when enabled. AdMob gets the rewarded list from config, or
     * an empty list when there is no AdMob section. The login UI opens here only if a login is
     * still pending.
     */
    protected void nextOnCreate() {
        loadUserInfo(mActivity);

        GoogleManager.getInstance().initGoogleLogin(mActivity);
        if (HCUtils.isIsUseFB()) FacebookManager.getInstance().initFacebookLogin(mActivity);
        if (HCUtils.isIsUseLine()) LineManager.getInstance().initLineLogin(mActivity);
        if (HCUtils.isIsUseFirebaseMessage()) Utils.getInstance().initFireBaseTokenID();

        AdMobPkgConfig.getInstance().initAdData(mActivity, HCUtils.getConfigModel().getAdMob() != null ? HCUtils.getConfigModel().getAdMob().getRewarded() : new ArrayList<>());
        SOLogUtil.d("HCSDK >>>>", "OSDK Module init finish");
        if (isShowLoginDialog && isCheckUpdate) showLoginDialog();
    }

    @Override
    public void onNewIntent(Intent intent) {
        SOLogUtil.d("HCSDK >>>>", "OSDK onNewIntent()");
        super.onNewIntent(intent);
        CMSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SOLogUtil.d("HCSDK >>>>", "OSDK onActivityResult()");
        GoogleManager.getInstance().onActivityResult(requestCode, resultCode, data);
        FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
        LineManager.getInstance().onActivityResult(requestCode, resultCode, data);
        ShareResManager.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void switchAccount() {
        SOLogUtil.d("HCSDK >>>>", "OSDK switchAccount()");
        thirdLogOut();
        super.switchAccount();
    }

    @Override
    public void useThirdSDKLogin(Activity activity) {
        SOLogUtil.d("HCSDK >>>>", "OSDK UseThirdSDKLogin()");
    }

    @Override
    public void useThirdSDKLoginSuccess(Activity activity) {
        Utils.getHandler().sendEmptyMessage(40);
    }

    @Override
    public void loginFailure(String msg) {
        SOLogUtil.d("HCSDK >>>>", "OSDK loginFailure()" + msg);
        SOToastUtil.showShort(msg);
        thirdLogOut();
        isResetLoginView = false;
        login(mActivity);
    }

    @Override
    public void sendLoginUID(Activity activity, HashMap<String, String> params, int payPlatformType) {
        SOLogUtil.d("HCSDK >>>>", "OSDK sendLoginUID()");
        super.sendLoginUID(activity, params, payPlatformType);
    }

    @Override
    public void saveUserInfo(Activity activity) {
        Utils.getInstance().saveOverseaUserEntityList(activity);
    }

    @Override
    public void pay(Activity activity, RoleModel model, HashMap<String, String> params) {
        SOLogUtil.d("HCSDK >>>>", "OSDK pay()");
        params.putAll(CMSDK.getInstance().mLoginMap);
        if (!params.containsKey("product_id") || TextUtils.isEmpty(params.get("product_id"))) {
            SOLogUtil.d("HCSDK >>>>", "OSDK pay() product_id is null");
            payFailure(SOCommonUtil.getRes4LocaleStr(mActivity, "o_Payment_failed_no_payment_product_ID_passed_in"));
            return;
        }
        mProduct_id = params.get("product_id");
        super.pay(activity, model, params);
    }

    @Override
    public void useThirdSDKPay(Activity activity, HashMap<String, String> params) {
        SOLogUtil.e("HCSDK >>>>", "UseThirdSDKPay" + params.toString());
        if (params.containsKey("out_trade_no")) {
            String outTradeNo = params.get("out_trade_no");
            if (TextUtils.isEmpty(outTradeNo)) {
                payFailure(SOCommonUtil.getRes4LocaleStr(mActivity, "o_Payment_failed_order_number_cannot_be_empty"));
                return;
            }
            if (!TextUtils.isEmpty(mProduct_id)) GoogleManager.getInstance().googlePay(mProduct_id, outTradeNo);
            else payFailure(SOCommonUtil.getRes4LocaleStr(mActivity, "o_Payment_failed_payment_product_id_is_empty"));
        } else payFailure(SOCommonUtil.getRes4LocaleStr(mActivity, "o_Payment_failed_no_order_number"));
    }

    @Override
    public void sendPaySuccess(Activity activity, HashMap<String, String> params, String orderId, boolean isTryAgainPay) {
        super.sendPaySuccess(activity, params, orderId, isTryAgainPay);
    }

    @Override
    public void paySuccess(PayReportModel payorderModel) throws JSONException {
        super.paySuccess(payorderModel);
    }

    @Override
    public void payFailure(String msg) {
        super.payFailure(msg);
    }

    @Override
    public void payCancel() {
        super.payCancel();
    }

    @Override
    public HCCallback getCallback() {
        return super.getCallback();
    }

    private void checkThirdLogin() {
        // Tries to log back into the last account type without asking; a missing credential, token
        // or account opens the login dialog. The progress dialog shown here is cancelled by
        // showOLoginDialog. If isSignOut is set, no stored account is tried.
        if (isSignOut) {
            showOLoginDialog(mActivity);
        } else {
            HCUtils.showProgress(mActivity, false, 0L);
            switch (Utils.getInstance().getLastTimeLoginAccount()) {
                // An email login needs both the saved email and password; a failed request shows
                // the error and then the login dialog.
                case "email":
                    OPlatformKeepAccModel platformAccount = Utils.getInstance().getPlatformAccount();
                    if (platformAccount == null || TextUtils.isEmpty(platformAccount.getEmail()) || TextUtils.isEmpty(platformAccount.getPaw())) {
                        showOLoginDialog(mActivity);
                        break;
                    }
                    NetWorkUtils.getInstance().emailLogin(mActivity, platformAccount.getEmail(), platformAccount.getPaw(), null, true, new ONetWorkCallBack() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFailure(String errMsg) {
                            SOToastUtil.showShort(errMsg);
                            showOLoginDialog(mActivity);
                        }
                    });
                    break;
                case "google":
                    // checkGoogleAccessToken returning false means no re-login was started, so the
                    // dialog is shown; Facebook below works the same way.
                    if (!GoogleManager.getInstance().checkGoogleAccessToken(false)) showOLoginDialog(mActivity);
                    break;
                case "line":
                    // checkLineAccessToken() opens the login dialog itself when it cannot log in again.
                    LineManager.getInstance().checkLineAccessToken();
                    break;
                case "facebook":
                    if (!FacebookManager.getInstance().checkFacebookAccessToken(false)) showOLoginDialog(mActivity);
                    break;
                case "guest":
                    // In a package for which isTgPackage is true, the first entry of the account
                    // list is used, or none when the list is empty; otherwise the stored guest
                    // account is used.
                    UserModel user = null;
                    if (Utils.getInstance().isTgPackage(mActivity)) {
                        List<UserModel> tgSourceAccList = Utils.getInstance().getOverseaAccList();
                        if (tgSourceAccList.size() > 0) user = tgSourceAccList.get(0);
                    } else user = Utils.getInstance().getGuestAccount();
                    if (user != null) {
                        NetWorkUtils.getInstance().doOverseaLogin(mActivity, user.getUsername(), user.getPassword(), null, new ONetWorkCallBack() {
                            @Override
                            public void onSuccess() {
                                // The key is the current date in yyyy-MM-dd followed by the hint
                                // mark, so the first guest re-login of each day shows the bind
                                // hint and later ones that day send message 40 directly.
                                String hintSpKey = DateUtils.stampToDate(System.currentTimeMillis(), "yyyy-MM-dd") + "_" + Config.SP_GUEST_BIND_HINT_MARK;
                                if (TextUtils.isEmpty((String) SPUtil.getInstance().get(hintSpKey, ""))) {
                                    SPUtil.getInstance().put(hintSpKey, "true");
                                    showBindHintDialog();
                                } else Utils.getHandler().sendEmptyMessage(40);
                            }

                            @Override
                            public void onFailure(String errMsg) {
                                showOLoginDialog(mActivity);
                            }
                        });
                    } else showOLoginDialog(mActivity);
                    break;
                // An unknown or empty last account type falls back to the login dialog.
                default:
                    showOLoginDialog(mActivity);
            }
        }
    }

    /**
     * Ignores the message code. With a stored guest account it logs in; otherwise it asks the
     * server for a random account and registers it, with mOSDKHandler receiving the result. Each
     * failure opens the retry dialog, whose text is a localized failure message, the error in
     * brackets, a full-width comma and a try-again line.
     */
    private Handler guestLoginHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            final UserModel userModel = Utils.getInstance().getGuestAccount();
            if (userModel != null) {
                NetWorkUtils.getInstance().doOverseaLogin(mActivity, userModel.getUsername(), userModel.getPassword(), null, new ONetWorkCallBack() {
                    @Override
                    public void onSuccess() {
                        Utils.getHandler().sendEmptyMessage(40);
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        showGuestLoginHintDialog(SOCommonUtil.getRes4LocaleStr(mActivity, "o_account_login_failed") + "(" + errMsg + ")，" + SOCommonUtil.getRes4LocaleStr(mActivity, "o_try_again"));
                    }
                });
            } else {
                HCNetWorkUtils.getInstance().createRandomAccount(mActivity, new HCRandomAccountCallback() {
                    @Override
                    public void onSuccess(String username, String password) {
                        NetWorkUtils.getInstance().doRegisterOverseaAccount(mActivity, username, password, mOSDKHandler, null, new ONetWorkCallBack() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onFailure(String errMsg) {
                                showGuestLoginHintDialog(SOCommonUtil.getRes4LocaleStr(mActivity, "o_account_registration_failed") + "(" + errMsg + ")，" + SOCommonUtil.getRes4LocaleStr(mActivity, "o_try_again"));
                            }
                        });
                    }

                    @Override
                    public void onFailed(String failed) {
                        showGuestLoginHintDialog(SOCommonUtil.getRes4LocaleStr(mActivity, "o_account_creation_failed") + "(" + failed + ")，" + SOCommonUtil.getRes4LocaleStr(mActivity, "o_try_again"));
                    }
                });
            }
        }
    };

    /**
     * The replenish dialog is built once with the first activity; shown again, it rebuilds its
     * page for the current login.
     */
    public void showOReplenishPayDialog(Activity activity) {
        if (mOReplenishPayDialog == null) mOReplenishPayDialog = new OReplenishPayDialog(activity);
        else mOReplenishPayDialog.refreshView();
        mOReplenishPayDialog.show();
    }

    /**
     * onBind opens the account upgrade dialog, and cancelling that dialog shows this hint again.
     * onChoose signs out of the providers and opens the login dialog. onJump sends 15507 to
     * loginHandler, the same step taken when no binding is required.
     */
    private void showBindHintDialog() {
        if (mOBindHintDialog == null) mOBindHintDialog = new OBindHintDialog(mActivity, new OBindCallBack() {
            @Override
            public void onBind() {
                CMDialogUtils.getInstance().showAccUpgradeDialog(mActivity, false, new OTitleBackCallback() {
                    @Override
                    public void onCancel() {
                        mOBindHintDialog.show();
                    }
                });
            }

            @Override
            public void onChoose() {
                thirdLogOut();
                showOLoginDialog(mActivity);
            }

            @Override
            public void onJump() {
                loginHandler.sendEmptyMessage(15507);
            }
        });
        else mOBindHintDialog.refresh();
        mOBindHintDialog.show();
    }

    /**
     * Built once with mActivity; the callbacks use the activity from the first call to this
     * method, even when later calls pass another one.
     */
    public void showOLoginDialog(final Activity activity) {
        SOLogUtil.d("HCSDK >>>>", "OSDK showOLoginDialog()");
        HCUtils.cancelProgress();
        if (mOLoginDialog == null) {
            mOLoginDialog = new OLoginDialog(mActivity, new OLoginCallBack() {
                @Override
                public void onAbroadLogin(String type, View v) {
                    UserModel user;
                    switch (type) {
                        // Google, Facebook and LINE start a login with false and no callback,
                        // after passing the tapped view and 2000 ms to clickSleep.
                        case "google":
                            HCUtils.clickSleep(v, 2000L);
                            GoogleManager.getInstance().googleLogin(false, null);
                            break;
                        case "facebook":
                            HCUtils.clickSleep(v, 2000L);
                            FacebookManager.getInstance().facebookLogin(false, null);
                            break;
                        case "line":
                            HCUtils.clickSleep(v, 2000L);
                            LineManager.getInstance().lineLogin(false, null);
                            break;
                        case "email":
                            showPlatformLoginDialog(activity);
                            break;
                        // Picks the guest account the same way checkThirdLogin does; when there is
                        // none, the guest hint dialog appears and offers to create one.
                        case "guest":
                            if (Utils.getInstance().isTgPackage(activity)) {
                                List<UserModel> tgSourceAccList = Utils.getInstance().getOverseaAccList();
                                if (tgSourceAccList.size() > 0) user = tgSourceAccList.get(0);
                                else user = null;
                            } else user = Utils.getInstance().getGuestAccount();
                            if (user != null) {
                                NetWorkUtils.getInstance().doOverseaLogin(activity, user.getUsername(), user.getPassword(), v, new ONetWorkCallBack() {
                                    @Override
                                    public void onSuccess() {
                                        Utils.getHandler().sendEmptyMessage(40);
                                    }

                                    @Override
                                    public void onFailure(String errMsg) {
                                        SOToastUtil.showShort(errMsg);
                                    }
                                });
                            } else showGuestHintDialog(activity);
                            break;
                        // A new developer dialog is created on each tap.
                        case "developer":
                            new ODevelopDialog(activity).show();
                            break;
                    }
                }
            });
        } else {
            if (isResetLoginView) mOLoginDialog.refreshView();
            else isResetLoginView = true;
        }
        mOLoginDialog.show();
    }

    private void showPlatformLoginDialog(final Activity activity) {
        // A new dialog is made on each call. Cancel goes back to the cached login dialog, or
        // builds it if it does not exist yet; forgot-password opens the reset dialog, whose cancel
        // returns here.
        new OPlatformLoginDialog(activity, new OPlatformCallback() {
            @Override
            public void onCancel() {
                if (mOLoginDialog != null) {
                    mOLoginDialog.show();
                } else showOLoginDialog(mActivity);
            }

            @Override
            public void onForgotPaw() {
                showForgotPawDialog(activity);
            }
        }).show();
    }

    private void showForgotPawDialog(Activity activity) {
        // Each call creates a new reset dialog and replaces the field, so the field always holds
        // the most recent one.
        mOForgotPawDialog = new OForgotPawDialog(activity, new OTitleBackCallback() {
            @Override
            public void onCancel() {
                showPlatformLoginDialog(activity);
            }
        });
        mOForgotPawDialog.show();
    }

    /**
     * Confirm asks for a random account and registers it with mOSDKHandler, passing the tapped
     * view; failures only show a toast. The dialog is also stored in CMDialogUtils' static field,
     * so that field refers to the dialog being shown.
     */
    private void showGuestHintDialog(final Activity activity) {
        if (mGuestHintDialog == null) {
            mGuestHintDialog = new OGuestHintDialog(activity, new ODialogCallBack() {
                @Override
                public void onConfirm(final View view) {
                    HCNetWorkUtils.getInstance().createRandomAccount(activity, new HCRandomAccountCallback() {
                        @Override
                        public void onSuccess(String username, String password) {
                            NetWorkUtils.getInstance().doRegisterOverseaAccount(activity, username, password, mOSDKHandler, view, new ONetWorkCallBack() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onFailure(String errMsg) {
                                    SOToastUtil.showShort(errMsg);
                                }
                            });
                        }

                        @Override
                        public void onFailed(String failed) {
                            SOToastUtil.showShort(failed);
                            SOLogUtil.d("HCSDK >>>>", "OSDK 匿名帐号生成失败: " + failed);
                        }
                    });
                }

                @Override
                public void onCancel() {

                }
            });
        } else mGuestHintDialog.refreshView();
        CMDialogUtils.mGuestHintDialog = mGuestHintDialog;
        mGuestHintDialog.show();
    }

    public void showFBRewardedAd(Activity activity, final HCFBRewardedAdCallback callback) {
        if (HCUtils.getConfigModel() == null) {
            SOToastUtil.showShort("config is null");
            return;
        }
    }

    /**
     * Without config it only logs. Otherwise AdMob shows the rewarded ad, and each event is passed
     * on to the caller's callback, which may be null; the reward is copied into the SDK's
     * RewardItem using its type and amount.
     */
    public void showRewardedAd(Activity activity, final HCRewardedAdCallback hcRewardedAdCallback) {
        if (HCUtils.getConfigModel() == null) {
            Log.d("HCSDK >>>>", "config is null");
            return;
        }

        AdMobPkgConfig.getInstance().showRewardedAd(activity, new OnRewardedAdCallback() {
            @Override
            public void onRewardedAdOpened() {
                if (hcRewardedAdCallback != null) {
                    hcRewardedAdCallback.onRewardedAdOpened();
                }
            }

            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                if (hcRewardedAdCallback != null) {
                    hcRewardedAdCallback.onUserEarnedReward(new com.ixtano.hc.m.RewardItem(rewardItem.getType(), rewardItem.getAmount()));
                }
            }

            @Override
            public void onRewardedAdClosed() {
                if (hcRewardedAdCallback != null) {
                    hcRewardedAdCallback.onRewardedAdClosed();
                }
            }
        });
    }

    /**
     * Passes each of the seven IronSource rewarded-video events to the caller's callback with the
     * same arguments, and does nothing for an event when the callback is null.
     */
    public void showIronSourceRewardedVideo(final HCIronSourceCallback hcIronSourceCallback) {

        IronSourcePkgConfig.getInstance().showRewardedVideo(new ironSourceCallback() {
            @Override
            public void onAdAvailable() {
                if (hcIronSourceCallback != null) {
                    hcIronSourceCallback.onAdAvailable();
                }
            }

            @Override
            public void onAdUnavailable() {
                if (hcIronSourceCallback != null) {
                    hcIronSourceCallback.onAdUnavailable();
                }
            }

            @Override
            public void onAdOpened() {
                if (hcIronSourceCallback != null) {
                    hcIronSourceCallback.onAdOpened();
                }
            }

            @Override
            public void onAdShowFailed(int code, String message) {
                if (hcIronSourceCallback != null) {
                    hcIronSourceCallback.onAdShowFailed(code, message);
                }
            }

            @Override
            public void onAdClicked() {
                if (hcIronSourceCallback != null) {
                    hcIronSourceCallback.onAdClicked();
                }
            }

            @Override
            public void onAdRewarded() {
                if (hcIronSourceCallback != null) {
                    hcIronSourceCallback.onAdRewarded();
                }
            }

            @Override
            public void onAdClosed() {
                if (hcIronSourceCallback != null) {
                    hcIronSourceCallback.onAdClosed();
                }

            }
        });

    }

    public void showInterstitialAd(Activity activity, final HCInterstitialAdCallback callback) {
        if (HCUtils.getConfigModel() == null) {
            SOToastUtil.showShort("config is null");
            return;
        }
    }

    public void showBannerAd(final Activity activity, final HCBannerAdCallback callback, HCAdMobBannerModel banner) {
        if (HCUtils.getConfigModel() == null) {
            SOToastUtil.showShort("config is null");
            return;
        }
    }

    /**
     * Share failures do not propagate: any exception is logged and shown as a long toast with the
     * localized share_failed text and the exception message. The Facebook and LINE share methods
     * below handle errors the same way.
     */
    public void shareRes(List<String> strAssetsFileList, String type, String videoTitle) {
        SOLogUtil.d("HCSDK >>>>", "OSDK shareRes()");
        try {
            ShareResManager.getInstance().share(mActivity, strAssetsFileList, type, videoTitle);
        } catch (Exception e) {
            e.printStackTrace();
            SOLogUtil.d("HCSDK >>>>", "OSDK shareRes onError: " + e.getMessage());
            SOToastUtil.showLong(SOCommonUtil.getRes4LocaleStr(mActivity, "share_failed") + ": " + e.getMessage());
        }
    }

    public void shareFacebook(List<Bitmap> maps, List<String> paths, String contentTitle, String contentDescription, String contentUrl, String hashTag) {
        try {
            FacebookManager.getInstance().shareFacebook(mActivity, maps, paths, contentTitle, contentDescription, contentUrl, hashTag);
        } catch (Exception e) {
            e.printStackTrace();
            SOLogUtil.d("HCSDK >>>>", "OSDK facebook share onError: " + e.getMessage());
            SOToastUtil.showLong(SOCommonUtil.getRes4LocaleStr(mActivity, "share_failed") + ": " + e.getMessage());
        }
    }

    public void shareLine(String content, String takePath, String localName) {
        try {
            LineManager.getInstance().shareLine(mActivity, content, takePath, localName);
        } catch (Exception e) {
            e.printStackTrace();
            SOLogUtil.d("HCSDK >>>>", "OSDK line share onError: " + e.getMessage());
            SOToastUtil.showLong(SOCommonUtil.getRes4LocaleStr(mActivity, "share_failed") + ": " + e.getMessage());
        }
    }

    /**
     * The callback is kept for querySkuDetailsResponse and querySkuDetailsFailed and is also
     * handed to GoogleManager directly.
     */
    public void querySkuListDetails(List<String> skuList, HCOSkuDetailsCallBack callBack) {
        oSkuDetailsCallBack = callBack;
        GoogleManager.getInstance().querySkuListDetails(skuList, callBack);
    }

    /**
     * Copies each SkuDetails into an OSkuDetails; the price in micros is turned into a string, so
     * 990000 becomes "990000". An empty input list delivers an empty list, and without a stored
     * callback nothing happens.
     */
    public void querySkuDetailsResponse(List<SkuDetails> skuDetailsList) {
        SOLogUtil.d("HCSDK >>>>", "osdk querySkuDetailsResponse()" + oSkuDetailsCallBack);
        if (oSkuDetailsCallBack != null) {
            List<OSkuDetails> skuDetails = new ArrayList<>();
            for (SkuDetails details : skuDetailsList) {
                OSkuDetails oSkuDetails = new OSkuDetails();
                oSkuDetails.setProductId(details.getSku());
                oSkuDetails.setPrice(details.getPrice());
                oSkuDetails.setPrice_amount_micros("" + details.getPriceAmountMicros());
                oSkuDetails.setPrice_currency_code(details.getPriceCurrencyCode());
                oSkuDetails.setTitle(details.getTitle());
                oSkuDetails.setDescription(details.getDescription());
                skuDetails.add(oSkuDetails);
            }
            oSkuDetailsCallBack.onSkuDetailsResponse(skuDetails);
        }
    }

    /**
     * Passes the error to the last stored SKU callback, if there is one.
     */
    public void querySkuDetailsFailed(String error) {
        SOLogUtil.d("HCSDK >>>>", "osdk querySkuDetailsFailed()" + oSkuDetailsCallBack);
        if (oSkuDetailsCallBack != null) oSkuDetailsCallBack.onSkuDetailsFailed(error);
    }

    /**
     * Sends the same 15507 message to loginHandler that the no-binding and onJump paths use.
     */
    public void sendBSKLoginSuccess() {
        loginHandler.sendEmptyMessage(15507);
    }

    public void customerService(Activity activity) {
        HCUtils.customerService(activity, null);
    }

    /**
     * 生命周期回调
     */
    @Override
    public void onStart() {
        SOLogUtil.d("HCSDK >>>>", "OSDK onStart()");
        super.onStart();
    }

    @Override
    public void onRestart(Activity activity) {
        SOLogUtil.d("HCSDK >>>>", "OSDK onRestart()");
        super.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        SOLogUtil.d("HCSDK >>>>", "OSDK onResume()");
        super.onResume(activity);
        AdMobPkgConfig.getInstance().onResume();
        if (HCUtils.getUserModel() != null) GoogleManager.getInstance().queryPurchase();
        IronSourcePkgConfig.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        SOLogUtil.d("HCSDK >>>>", "OSDK onPause()");
        super.onPause(activity);
        AdMobPkgConfig.getInstance().onPause();
        IronSourcePkgConfig.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        SOLogUtil.d("HCSDK >>>>", "OSDK onStop()");
        super.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        SOLogUtil.d("HCSDK >>>>", "OSDK onDestroy()");
        dismissAllOSDKDialog();
        GoogleManager.getInstance().googlePayDestroy();
        ThreadManager.getInstance().onDestroy();
        if (HCUtils.isIsUseLine()) LineManager.getInstance().lineDestroy();
        if (HCUtils.isIsUseFB()) FacebookManager.getInstance().facebookDestroy();
        AdMobPkgConfig.getInstance().onDestroy();
        super.onDestroy(activity);
    }

    private void dismissOSDKDialog(Dialog dialog) {
        // Accepts null, so dialogs that were never built can be passed.
        if (dialog != null) dialog.dismiss();
    }

    /**
     * Closes the login, guest-hint, account-password and guest retry dialogs; the bind-hint,
     * forgot-password and replenish dialogs are not touched here.
     */
    private void dismissAllOSDKDialog() {
        dismissOSDKDialog(mOLoginDialog);
        dismissOSDKDialog(mGuestHintDialog);
        dismissOSDKDialog(mOXiPuLoginDialog);
        dismissOSDKDialog(mHcDialog);
    }
}
