/*
 * Application entry point that runs the base class setup, installs MultiDex, and reads the SDK
 * type through HCUtils. For three known types it gets a matching object from TFactory and calls
 * that object's public initApp(Application) through reflection, passing this application.
 */
package com.ixtano.tsdk.quick;

import android.app.Application;

import androidx.multidex.MultiDex;

import com.ixtano.hc.a.HCApplication;
import com.ixtano.hc.c.HCConfigInfo;
import com.ixtano.hc.i.TFactory;
import com.ixtano.hc.u.HCUtils;
import com.ixtano.util.log.SOLogUtil;

import java.lang.reflect.Method;

public class QUICKSDKApplication extends HCApplication {
	/**
	 * Holds the object picked in onCreate, and stays null when the SDK type matches none of the
	 * three cases.
	 */
	private static Object thirdSdk;

	@Override
	public void onCreate() {
		super.onCreate();

		SOLogUtil.d("HCSDK >>>>", this.getClass().getName());

		MultiDex.install(this);
		HCUtils.initSDKType(this);
		int sdkType = HCUtils.getSDKType();
		// pick the third-party store SDK application for the configured SDK type
		switch (sdkType) {
			case HCConfigInfo.TYPE_OSDK:
				thirdSdk = TFactory.getClass(HCConfigInfo.OSDK_APP);
				break;
			case HCConfigInfo.TYPE_ONESTORESDK:
				thirdSdk = TFactory.getClass(HCConfigInfo.ONESTORESDK_APP);
				break;
			case HCConfigInfo.TYPE_SAMSUNGSDK:
				thirdSdk = TFactory.getClass(HCConfigInfo.SAMSUNGSDK_APP);
				break;
		}

		// Any other SDK type leaves thirdSdk null; this branch only prints a stack trace and
		// startup continues.
		if (null != thirdSdk) {
			try {
				SOLogUtil.d("HCSDK >>>>", thirdSdk.getClass().getName());

				// getMethod finds only public methods, including inherited ones; a missing
				// initApp, or an exception thrown inside it, lands in the catch below and is only
				// printed.
				Method m = thirdSdk.getClass().getMethod("initApp", Application.class);
				m.invoke(thirdSdk, this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				throw new Exception("The input SDK type does not exist");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
