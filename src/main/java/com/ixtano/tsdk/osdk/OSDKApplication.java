/*
 * Application subclass that, after the HCApplication setup in super.onCreate, starts the SDK's
 * services. These are config loading, AdMob through AdMobPkgConfig, analytics, AppsFlyer
 * attribution, the Google advertising ID lookup and Bugly crash reporting. onCreate hands off to
 * initApp, which runs the steps in a fixed order on the calling thread; only the advertising ID
 * lookup moves to a pool thread. The AppsFlyer, advertising ID and Bugly steps catch their own
 * exceptions, so a failure there does not stop the steps after it.
 */
package com.ixtano.tsdk.osdk;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.ixtano.hc.a.HCApplication;
import com.ixtano.hc.u.HCUtils;
import com.ixtano.hc.u.ThreadManager;
import com.ixtano.tsdk.common.utils.AnalyticsUtils;
import com.ixtano.tsdk.common.utils.Utils;
import com.ixtano.tsdk.osdk.invoke.admob.AdMobPkgConfig;
import com.ixtano.util.device.SODeviceUtils;
import com.ixtano.util.log.SOLogUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

public class OSDKApplication extends HCApplication {
    @Override
    public void onCreate() {
        SOLogUtil.d("HCSDK >>>>","OSDKApplication");
        super.onCreate();
        // This runs after super.onCreate, so the base class is set up before any service starts.
        initApp(this);
    }

    public void initApp(Application application) {
        SOLogUtil.d("HCSDK >>>>","initApp");
        MultiDex.install(application);
        Utils.getInstance().loadThirdConfig(application);
        AdMobPkgConfig.getInstance().initAdMob(application);
        AnalyticsUtils.getInstance().initAnalytics(application);
        initAppsFlyer(application);
        initGoogleAdsId(application);
        initBugly(application);
    }

    /**
     * 初始化 AppsFlyer
     */
    private void initAppsFlyer(Application application){
        Log.d("HCSDK >>>>", "initAppsFlyer: ");
        try {
            // The listener only logs what AppsFlyer reports: each conversion or app-open
            // attribution key with its value, or the error message on failure. Nothing is stored.
            AppsFlyerConversionListener appsFlyerConversionListener = new AppsFlyerConversionListener() {
                @Override
                public void onConversionDataSuccess(Map<String, Object> kvThirdConfig) {
                    for (String attrName : kvThirdConfig.keySet()) {
                        Log.d("HCSDK >>>>", "AppsFlyer attribute: " + attrName + " = " + kvThirdConfig.get(attrName));
                    }
                }
                @Override
                public void onConversionDataFail(String errorMessage) {
                    Log.d("HCSDK >>>>","AppsFlyer error getting conversion data: " + errorMessage);
                }
                @Override
                public void onAppOpenAttribution(Map<String, String> conversionData) {
                    for (String attrName : conversionData.keySet()) {
                        Log.d("HCSDK >>>>", "AppsFlyer attribute: " + attrName + " = " + conversionData.get(attrName));
                    }
                }
                @Override
                public void onAttributionFailure(String errorMessage) {
                    Log.d("HCSDK >>>>", "AppsFlyer error onAttributionFailure : " + errorMessage);
                }
            };
            // A null or empty dev key from HCUtils is passed as an empty string, so init never
            // receives null. start follows init on the same application.
            AppsFlyerLib.getInstance().init(TextUtils.isEmpty(HCUtils.getAppsFlyerDevKey()) ? "" : HCUtils.getAppsFlyerDevKey(), appsFlyerConversionListener, application);
            AppsFlyerLib.getInstance().start(application);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("HCSDK >>>>", "initAppsFlyer Exception: " + e.getMessage());
        }
    }

    private void initGoogleAdsId(Application application){
        // AdvertisingIdClient.getAdvertisingIdInfo blocks and may not be called on the main
        // thread, so the lookup runs on the cache pool thread.
        ThreadManager.getInstance().getCachePoolThread().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HCUtils.setGoogleAdsId(AdvertisingIdClient.getAdvertisingIdInfo(application).getId());
                    HCUtils.setLoadGoogleAdsId(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The loaded flag is set on failure as well, so it marks the lookup as
                    // finished rather than meaning an ID was stored.
                    HCUtils.setLoadGoogleAdsId(true);
                }
            }
        });
    }

    private void initBugly(Application application){
        // Bugly is set up only when HCUtils enables it; otherwise this method does nothing.
        if(HCUtils.isIsUseBugly()){
            try {
                CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
                strategy.setAppVersion(SODeviceUtils.getAPPVersionName(application));
                strategy.setAppPackageName(application.getPackageName());
                // The false argument is Bugly's debug flag. The strategy adds the app version name
                // and package name to every report.
                CrashReport.initCrashReport(application, HCUtils.getBuglyAppID(), false, strategy);
                // This attaches a fixed sdk_code value as custom user data on crash reports.
                CrashReport.putUserData(application,"sdk_code","85");
                Log.d("HCSDK >>>>","init bugly success");
            } catch (Exception e) {
                Log.e("HCSDK >>>>","init bugly error : " + e.getMessage());
            }
        }
    }
}
