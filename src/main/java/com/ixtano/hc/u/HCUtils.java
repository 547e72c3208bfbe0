/*
 * Holds the SDK's process-wide state in static fields: manifest settings, the app, user and config
 * models, callbacks, feature flags and the ads id, plus one progress dialog. initSDKType reads the
 * manifest, and obtainConfig fills the config model from the server. getCommonParams turns the
 * current app, device, user and ads id into the fields every request carries, so setUserModel
 * directly changes what later requests send. The progress helpers share one pending runnable and
 * one dialog, so each showProgress replaces the last one. Only the ads-id and web-order fields are
 * volatile, which makes their writes visible across threads.
 */
package com.ixtano.hc.u;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.ixtano.hc.c.HCAccUpgradeCallback;
import com.ixtano.hc.c.HCBindThirdCallback;
import com.ixtano.hc.c.HCConfigInfo;
import com.ixtano.hc.c.HCInsideCallback;
import com.ixtano.hc.m.AppModel;
import com.ixtano.hc.m.ConfigModel;
import com.ixtano.hc.m.ThirdAccountModel;
import com.ixtano.hc.m.UserModel;
import com.ixtano.util.device.SODeviceIdFactory;
import com.ixtano.util.http.SORequestParams;
import com.ixtano.util.log.SOLogUtil;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The SDK's shared state (settings, app/user/config models, callbacks) and small UI helpers.
 */
public class HCUtils {
    /** Set by Utils.loadThirdConfig from the manifest. */
    public static boolean isUseThirdSDK;

    /**
     * Stays 0 until initSDKType reads hc_sdk_type from the manifest.
     */
    private static int sdkType;
    /**
     * Starts as the built-in address; initSDKType replaces it only with a non-empty manifest
     * value.
     */
    private static String serverUrl = HCConfigInfo.SERVER_URL;
    private static AppModel appModel;
    private static UserModel userModel;
    private static ConfigModel configModel;
    private static ThirdAccountModel thirdAccountModel;
    private static HCInsideCallback hcInsideCallback;
    private static HCBindThirdCallback hcBindThirdCallback;
    private static HCAccUpgradeCallback hcAccUpgradeCallback;
    private static boolean isUseFB;
    private static boolean isUseLine;
    private static boolean isUseFirebaseMessage;
    private static boolean isUseBugly;
    private static String buglyAppID;
    private static String appsFlyerDevKey;
    /**
     * volatile, so a value written on another thread is seen by the next request's
     * getCommonParams.
     */
    private static volatile String googleAdsId;
    private static volatile boolean loadGoogleAdsId;
    private static volatile boolean isQueryWebOrderStatus;
    private static ProgressDialog progressDialog;
    private static Handler progressHandler;
    private static Runnable progressShow;

    /**
     * Reads the SDK type (hc_sdk_type) and the server address (hc_server_url) from the manifest.
     */
    public static void initSDKType(Context ctx) {
        try {
            Bundle meta = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (meta != null) {
                Object type = meta.get("hc_sdk_type");
                // Meta-data may be stored as a number or as a string; e.g. the value 2 or the
                // string " 2 " both give 2.
                if (type != null) sdkType = type instanceof Number ? ((Number) type).intValue() : Integer.parseInt(type.toString().trim());
                // A missing or empty hc_server_url keeps the built-in address.
                if (!TextUtils.isEmpty(meta.getString("hc_server_url"))) serverUrl = meta.getString("hc_server_url");
            }
        } catch (PackageManager.NameNotFoundException e) {
            SOLogUtil.e("HCSDK >>>>", "initSDKType: " + e.getMessage());
        }
        SOLogUtil.d("HCSDK >>>>", "sdk type " + sdkType + ", server " + serverUrl);
    }

    public static int getSDKType() {
        return sdkType;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static void setAppModel(AppModel model) {
        appModel = model;
    }

    public static String getAppID() {
        // Empty string before setAppModel, so the app_id request field is not null on that
        // account.
        return appModel == null ? "" : appModel.getApp_id();
    }

    /** null = logged out. */
    public static void setUserModel(UserModel model) {
        userModel = model;
    }

    public static UserModel getUserModel() {
        return userModel;
    }

    public static String getAccesstoken() {
        // Empty string while logged out.
        return userModel == null ? "" : userModel.getAccesstoken();
    }

    public static void setConfigModel(ConfigModel model) {
        configModel = model;
    }

    public static ConfigModel getConfigModel() {
        return configModel;
    }

    public static boolean isH5() {
        // False until a config has been loaded, and for any h5 value other than 1.
        return configModel != null && configModel.getH5() == 1;
    }

    public static void setThirdAccountModel(ThirdAccountModel model) {
        thirdAccountModel = model;
    }

    public static ThirdAccountModel getThirdAccountModel() {
        return thirdAccountModel;
    }

    public static void setHCInsideCallback(HCInsideCallback callback) {
        hcInsideCallback = callback;
    }

    public static HCInsideCallback getHCInsideCallback() {
        return hcInsideCallback;
    }

    public static void setHCBindThirdCallback(HCBindThirdCallback callback) {
        hcBindThirdCallback = callback;
    }

    public static void setHCAccUpgradeCallback(HCAccUpgradeCallback callback) {
        hcAccUpgradeCallback = callback;
    }

    /**
     * A bind finished: tells, once, the stored account-upgrade callback, or else the bind-third
     * callback (third-party accounts only), so one bind is told once.
     */
    public static void onAccountUpgraded(boolean thirdAccount) {
        // The callback is cleared before it runs, so a second call, even one made from inside
        // onSuccess, cannot report the same bind again.
        HCAccUpgradeCallback callback = hcAccUpgradeCallback;
        hcAccUpgradeCallback = null;
        if (callback != null) callback.onSuccess();
        else if (thirdAccount && hcBindThirdCallback != null) hcBindThirdCallback.onBind();
    }

    public static boolean isIsUseFB() {
        return isUseFB;
    }

    public static void setIsUseFB(boolean use) {
        isUseFB = use;
    }

    public static boolean isIsUseLine() {
        return isUseLine;
    }

    public static void setIsUseLine(boolean use) {
        isUseLine = use;
    }

    public static boolean isIsUseFirebaseMessage() {
        return isUseFirebaseMessage;
    }

    public static void setIsUseFirebaseMessage(boolean use) {
        isUseFirebaseMessage = use;
    }

    public static boolean isIsUseBugly() {
        return isUseBugly;
    }

    public static void setIsUseBugly(boolean use) {
        isUseBugly = use;
    }

    public static String getBuglyAppID() {
        return buglyAppID;
    }

    public static void setBuglyAppID(String id) {
        buglyAppID = id;
    }

    public static String getAppsFlyerDevKey() {
        return appsFlyerDevKey;
    }

    public static void setAppsFlyerDevKey(String key) {
        appsFlyerDevKey = key;
    }

    public static String getGoogleAdsId() {
        return googleAdsId;
    }

    public static void setGoogleAdsId(String id) {
        googleAdsId = id;
    }

    /** True once the ads id lookup has finished (with or without an id). */
    public static boolean isLoadGoogleAdsId() {
        return loadGoogleAdsId;
    }

    public static void setLoadGoogleAdsId(boolean loaded) {
        loadGoogleAdsId = loaded;
    }

    public static boolean isIsQueryWebOrderStatus() {
        return isQueryWebOrderStatus;
    }

    public static void setIsQueryWebOrderStatus(boolean query) {
        isQueryWebOrderStatus = query;
    }

    public static boolean isActivate(Context ctx) {
        // Read from the SDK's preferences; false until something stores the flag.
        return (boolean) SPUtil.getInstance().get(HCConfigInfo.SP_ISACTIVATE, false);
    }

    public static boolean isARLang(Context ctx) {
        // Compares only the language part, so any Arabic locale such as ar_EG matches.
        return "ar".equals(ctx.getResources().getConfiguration().locale.getLanguage());
    }

    /**
     * The fields every request carries; openid and token only while a user is logged in.
     */
    public static HashMap<String, String> getCommonParams(Context ctx) {
        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", getAppID());
        params.put("device_id", getDeviceId(ctx));
        params.put("sdk_type", String.valueOf(sdkType));
        params.put("sdk_version", HCConfigInfo.SDK_SERVER_VERSION);
        // An ads id that has not loaded yet is sent as an empty string.
        params.put("ads_id", googleAdsId == null ? "" : googleAdsId);
        // openid and token are added only while a user model is set; after setUserModel(null),
        // requests go out without them.
        if (userModel != null) {
            params.put("openid", userModel.getOpenid());
            params.put("token", userModel.getAccesstoken());
        }
        return params;
    }

    /** Made once and kept, so the server sees the same device on every request. */
    public static String getDeviceId(Context ctx) {
        // The first call creates an id and stores it in the preferences; later calls, also after a
        // restart, read the stored one.
        String deviceId = (String) SPUtil.getInstance().get(HCConfigInfo.SP_DEVICE_ID, "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = SODeviceIdFactory.getDeviceId(ctx);
            SPUtil.getInstance().put(HCConfigInfo.SP_DEVICE_ID, deviceId);
        }
        return deviceId;
    }

    /**
     * Loads the app config into getConfigModel() and sends 4005 on the handler either way.
     */
    public static void obtainConfig(Activity activity, final Handler handler) {
        HCNetWorkUtils.getInstance().post(activity, HCConfigInfo.APPCONFIG_URL, null, new HCNetWorkUtils.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // Replaces any earlier config model with the one parsed from the answer's data.
                setConfigModel(new Gson().fromJson(data.toString(), ConfigModel.class));
                // Closes any progress dialog shown while waiting, on success and on failure alike,
                // before the handler is told.
                cancelProgress();
                handler.sendEmptyMessage(4005);
            }

            @Override
            public void onFailure(String msg) {
                SOLogUtil.d("HCSDK >>>>", "obtainConfig failed: " + msg);
                cancelProgress();
                // 4005 is sent on failure too, so the caller always moves on; getConfigModel and
                // isH5 then keep whatever config was there before.
                handler.sendEmptyMessage(4005);
            }
        });
    }

    /**
     * Opens the config's service page in the browser with the common params and the map's entries.
     */
    public static void customerService(Activity activity, HashMap<String, String> map) {
        // Without a loaded config or a non-empty service address nothing opens.
        if (configModel == null || TextUtils.isEmpty(configModel.getService_url())) {
            SOLogUtil.d("HCSDK >>>>", "customerService: no service_url");
            return;
        }
        String url = configModel.getService_url();
        HashMap<String, String> params = getCommonParams(activity);
        if (map != null) params.putAll(map);
        // A service address that already has a query, such as one ending in ?lang=en, gets &
        // before the fields; one without gets ? first.
        url += (url.contains("?") ? "&" : "?") + new SORequestParams(url, params).getParamsStr();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Shows a progress dialog after delay ms (at once for 0); cancelProgress() closes it or stops a
     * pending show. Main thread only.
     */
    public static void showProgress(final Activity activity, boolean cancelable, long delay) {
        // Cancels any pending or visible dialog first, so only one progress dialog exists at a
        // time.
        cancelProgress();
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        // Stored before showing, so a cancelProgress during the delay finds both the dialog and
        // the runnable.
        progressDialog = dialog;
        progressShow = new Runnable() {
            @Override
            public void run() {
                // Cleared first, so a later cancelProgress does not try to remove a callback that
                // has already run.
                progressShow = null;
                // A finishing activity cannot host a dialog window, so the show is skipped.
                if (activity.isFinishing()) return;
                SystemUiUtils.getInstance().hideSystemUi(dialog);
                dialog.show();
            }
        };
        // With a delay of 0 or less the runnable runs at once on the calling thread; otherwise a
        // fresh main-looper handler posts it.
        if (delay > 0) {
            progressHandler = new Handler(Looper.getMainLooper());
            progressHandler.postDelayed(progressShow, delay);
        } else progressShow.run();
    }

    public static void cancelProgress() {
        // Removes the runnable through the same handler that posted it, so a delayed show never
        // happens.
        if (progressShow != null && progressHandler != null) progressHandler.removeCallbacks(progressShow);
        progressShow = null;
        // isShowing skips dismissing a dialog whose delay had not passed yet.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        progressDialog = null;
    }

    /** Disables the view for ms, against double taps. */
    public static void clickSleep(final View view, long ms) {
        view.setEnabled(false);
        // Re-enabled through the view's own message queue, e.g. 2000 ms later for the identity
        // dialog's button.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, ms);
    }
}
