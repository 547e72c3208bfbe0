package com.ixtano.hc.a;

import android.app.Application;
import android.content.Context;

/**
 * Base Application of the SDK: keeps the running app so code without a Context (SPUtil,
 * SOToastUtil, ...) can reach it.
 */
public class HCApplication extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
