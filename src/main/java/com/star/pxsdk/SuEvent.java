/*
 * Wraps AppsFlyerLib behind a lazily created singleton. initAf reads the AppsFlyer app id from the
 * application's manifest meta-data, sets the SDK host, initializes with the application context
 * and starts with the given activity. Each track method builds a HashMap of AppsFlyer parameter
 * keys and logs it under a fixed event name. The class keeps no state besides its own instance;
 * all SDK state, including the UID returned by getAppsFlyerId, lives in the AppsFlyerLib
 * singleton.
 */
package com.star.pxsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.HashMap;
import java.util.Map;

public class SuEvent {


    private static SuEvent instance;

    /**
     * Synchronized so two threads calling at once cannot both see null and create separate
     * instances.
     */
    public static synchronized SuEvent getInstance() {

        if (instance == null) {
            instance = new SuEvent();
        }
        return instance;
    }

    /**
     * af事件
     */
    public void trackEvent(Context context, String eventName, Map eventValues) {
        // The raw map is passed through unchanged, so the caller must supply AppsFlyer parameter
        // keys itself.
        AppsFlyerLib.getInstance().logEvent(context, eventName, eventValues);
    }

    /**
     * 注册事件
     */
    public void trackRegister(Context context, String register) {
        Map<String, Object> eventValues = new HashMap<String, Object>();
        eventValues.put("af_registration_method", register);
        AppsFlyerLib.getInstance().logEvent(context, "af_complete_registration", eventValues);
    }

    /**
     * 登录事件
     */
    public void trackLogin(Context context) {
        // The map stays empty, so the login event carries no parameters.
        Map<String, Object> eventValues = new HashMap<String, Object>();
        AppsFlyerLib.getInstance().logEvent(context, "af_login", eventValues, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * 付款事件
     */
    public void trackPay(Context context, String totalPrice, String contentType, String contentId, String content, String currency, String orderNo) {

        // Every value is stored as the String the caller passed, so af_revenue is text such as
        // "4.99" rather than a number. platform_time is the device clock in epoch milliseconds at
        // the moment of the call, not the purchase time.
        Map<String, Object> eventValues = new HashMap<String, Object>();
        eventValues.put("af_revenue", totalPrice);
        eventValues.put("af_content_type", contentType);
        eventValues.put("af_content_id", contentId);
        eventValues.put("af_content", content);
        eventValues.put("af_currency", currency);
        eventValues.put("af_order_id", orderNo);
        eventValues.put("platform_time", System.currentTimeMillis());
        AppsFlyerLib.getInstance().logEvent(context, "af_purchase", eventValues, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * 完成等级事件
     */
    public void trackLevel(Context context, String level, String score) {

        Map<String, Object> eventValues = new HashMap<String, Object>();
        eventValues.put("af_level", level);
        eventValues.put("af_score", score);
        AppsFlyerLib.getInstance().logEvent(context, "af_level_achieved", eventValues);
    }

    /**
     * 分享事件
     */
    public void trackShare(Context context, String desc) {

        Map<String, Object> eventValues = new HashMap<String, Object>();
        eventValues.put("af_description", desc);
        AppsFlyerLib.getInstance().logEvent(context, "af_share", eventValues);
    }

    /**
     * 邀请事件
     */
    public void trackInvite(Context context) {

        Map<String, Object> eventValues = new HashMap<String, Object>();
        AppsFlyerLib.getInstance().logEvent(context, "af_invite", eventValues);
    }

    /**
     * 获得AppsFlyer Id
     */
    public String getAppsFlyerId(Context context) {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(context);
    }

    /**
     * 初始化
     */
    public void initAf(Application app, final Activity activity) {
        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {

            }

            @Override
            public void onConversionDataFail(String s) {

            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {

            }

            @Override
            public void onAttributionFailure(String s) {

            }
        };
        // The key is looked up on the application node. When it is absent, empty or not a string
        // value, initAf returns before touching AppsFlyerLib, so neither init nor start runs.
        String afId = readMetaDataFromApplication(activity, "com.starunion.sdk.AF_APP_ID");
        if (TextUtils.isEmpty(afId)) {
            return;
        }
        // The host is set before init and start so that it applies from the first request; the
        // prefix argument is empty.
        AppsFlyerLib.getInstance().setHost("", "appsflyersdk.com");
        AppsFlyerLib.getInstance().init(afId, conversionDataListener, app.getApplicationContext());
        // start takes the activity, while init above takes the application context.
        AppsFlyerLib.getInstance().start(activity);
    }


    /**
     * 读取application节点meta-data数据
     */
    public static String readMetaDataFromApplication(Activity activity, String key) {
        // Stays null when the package lookup fails, when the application has no meta-data bundle,
        // or when the key is missing.
        String value = null;
        try {
            ApplicationInfo appInfo = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                value = appInfo.metaData.getString(key);
            }
            // This only logs; the possibly null value is still returned, and callers must check it
            // as initAf does.
            if (TextUtils.isEmpty(value)) {
                Log.d("SUEVENT", "请在AndroidMainfest.xml文件里面配置相关参数");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is printed and swallowed, and value is then returned as null.
            e.printStackTrace();
        }
        return value;
    }
}
