/*
 * Reflection wrapper for an optional ironSource module, built the same way as AdMobPkgConfig. It
 * is a singleton whose constructor looks the module up by class name through TFactory. Its methods
 * find and invoke the module method with the same name and parameter types. init forwards the
 * Activity, app key and user id, and the lifecycle forwards pass the Activity through. A missing
 * module only produces a log line, and errors are printed, not thrown.
 */
package com.ixtano.tsdk.osdk.invoke.ironsource;

import android.app.Activity;

import com.ixtano.hc.i.TFactory;
import com.ixtano.ironsource.callback.ironSourceCallback;
import com.ixtano.util.log.SOLogUtil;

import java.lang.reflect.Method;

/**
 * @description ironsource 广告 相关
 */
public class IronSourcePkgConfig {
    private final static String TAG = IronSourcePkgConfig.class.getName();
    private final static String IS_SDK = "com.ixtano.ironsource.ironSourceSDK";

    private static IronSourcePkgConfig instance;
    /**
     * This is shared across instances, and each constructor call replaces it.
     */
    private static Object thirdSdk;

    public static IronSourcePkgConfig getInstance() {
        if (instance == null) {
            synchronized (IronSourcePkgConfig.class) {
                if (instance == null) {
                    instance = new IronSourcePkgConfig();
                }
            }
        }
        return instance;
    }

    public IronSourcePkgConfig() {
        thirdSdk = TFactory.getClass(IS_SDK);
    }

    public void init(Activity activity,String appKey, String userId) {
        if (thirdSdk != null) {
            try {
                Method method = thirdSdk.getClass().getMethod("init", new Class[]{Activity.class,String.class, String.class});
                method.invoke(thirdSdk, new Object[]{activity,appKey,userId});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            SOLogUtil.d(TAG, "未检测到 ironSource sdk");
        }
    }

    public void showRewardedVideo(ironSourceCallback ironSourceCallback) {
        if (thirdSdk != null) {
            try {
                // The parameter shares its name with its type. A class literal needs a type name,
                // so ironSourceCallback.class still names the callback type.
                Method method = thirdSdk.getClass().getMethod("showRewardedVideo", new Class[]{ironSourceCallback.class});
                method.invoke(thirdSdk, new Object[]{ironSourceCallback});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            SOLogUtil.d(TAG, "未检测到 ironSource sdk");
        }
    }

    public void onResume(Activity activity) {
        if (thirdSdk != null) {
            try {
                // The module must declare onResume(Activity); a version without that parameter
                // would not be found.
                Method method = thirdSdk.getClass().getMethod("onResume", new Class[]{Activity.class});
                method.invoke(thirdSdk, new Object[]{activity});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            SOLogUtil.d(TAG, "未检测到 ironSource sdk");
        }
    }

    public void onPause(Activity activity) {
        if (thirdSdk != null) {
            try {
                Method method = thirdSdk.getClass().getMethod("onPause", new Class[]{Activity.class});
                method.invoke(thirdSdk, new Object[]{activity});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            SOLogUtil.d(TAG, "未检测到 ironSource sdk");
        }
    }

}
