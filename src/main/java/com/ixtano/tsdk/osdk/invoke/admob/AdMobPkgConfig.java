/*
 * Wraps an optional AdMob module that is reached only by reflection, so these calls run whether or
 * not the module is present. The module object is looked up by class name through TFactory when
 * the singleton is built. Each wrapper method then resolves the module's public method with the
 * same name and exact parameter types and invokes it. When the module is absent the calls only
 * log. Lookup and invocation errors are printed rather than thrown, so callers get no signal that
 * a call failed.
 */
package com.ixtano.tsdk.osdk.invoke.admob;

import android.app.Activity;
import android.content.Context;

import com.ixtano.admob.callback.OnRewardedAdCallback;
import com.ixtano.hc.i.TFactory;
import com.ixtano.util.log.SOLogUtil;

import java.lang.reflect.Method;
import java.util.List;

/**
 * @description admob 广告 相关
 */
public class AdMobPkgConfig {
    private final static String TAG = AdMobPkgConfig.class.getName();
    private final static String ADMOB_SDK = "com.ixtano.admob.AdMobSDK";

    private static AdMobPkgConfig instance;
    /**
     * This field is static and reassigned by every constructor call, so all instances share the
     * most recently looked-up module object.
     */
    private static Object thirdSdk;

    public static AdMobPkgConfig getInstance() {
        if (instance == null) {
            synchronized (AdMobPkgConfig.class) {
                if (instance == null) {
                    instance = new AdMobPkgConfig();
                }
            }
        }
        return instance;
    }

    public AdMobPkgConfig() {
        // A null result here makes every method below only log.
        thirdSdk = TFactory.getClass(ADMOB_SDK);
    }

    public void initAdMob(Context context) {
        if (thirdSdk != null) {
            try {
                Method method = thirdSdk.getClass().getMethod("initAdMob", new Class[]{Context.class});
                method.invoke(thirdSdk, new Object[]{context});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            SOLogUtil.d(TAG, "未检测到 admob sdk");
        }
    }

    public void initAdData(Activity activity, List<String> adDataList) {
        if (thirdSdk != null) {
            try {
                // getMethod matches parameter types exactly. initAdData must be declared with
                // Activity and List; a module method taking ArrayList would not be found, and the
                // NoSuchMethodException would be printed.
                Method method = thirdSdk.getClass().getMethod("initAdData", new Class[]{Activity.class,List.class});
                method.invoke(thirdSdk, new Object[]{activity,adDataList});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            SOLogUtil.d(TAG, "未检测到 admob sdk");
        }
    }

    public void showRewardedAd(Activity activity,OnRewardedAdCallback onRewardedAdCallback) {
        if (thirdSdk != null) {
            try {
                Method method = thirdSdk.getClass().getMethod("showRewardedAd", new Class[]{Activity.class,OnRewardedAdCallback.class});
                // An exception thrown inside the module arrives wrapped in
                // InvocationTargetException and is printed by the same catch.
                method.invoke(thirdSdk, new Object[]{activity,onRewardedAdCallback});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            SOLogUtil.d(TAG, "未检测到 admob sdk");
        }
    }

    public void onResume() {
        if (thirdSdk != null) {
            try {
                // The lifecycle forwards here take no arguments, unlike the IronSourcePkgConfig
                // ones, which pass the Activity.
                Method method = thirdSdk.getClass().getMethod("onResume", new Class[]{});
                method.invoke(thirdSdk, new Object[]{});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            SOLogUtil.d(TAG, "未检测到 admob sdk");
        }
    }

    public void onPause() {
        if (thirdSdk != null) {
            try {
                Method method = thirdSdk.getClass().getMethod("onPause", new Class[]{});
                method.invoke(thirdSdk, new Object[]{});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            SOLogUtil.d(TAG, "未检测到 admob sdk");
        }
    }

    public void onDestroy() {
        if (thirdSdk != null) {
            try {
                Method method = thirdSdk.getClass().getMethod("onDestroy", new Class[]{});
                method.invoke(thirdSdk, new Object[]{});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            SOLogUtil.d(TAG, "未检测到 admob sdk");
        }
    }
}
