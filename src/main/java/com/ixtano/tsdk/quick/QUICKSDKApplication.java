package com.ixtano.tsdk.quick;

import android.app.Application;

import androidx.multidex.MultiDex;

import com.ixtano.hc.a.HCApplication;
import com.ixtano.hc.i.TFactory;
import com.ixtano.hc.u.HCUtils;
import com.ixtano.util.log.SOLogUtil;

import java.lang.reflect.Method;

public class QUICKSDKApplication extends HCApplication {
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
			case 3302:
				thirdSdk = TFactory.getClass("com.ixtano.tsdk.osdk.OSDKApplication");
				break;
			case 3314:
				thirdSdk = TFactory.getClass("com.ixtano.tsdk.onestore.ONESSDKApplication");
				break;
			case 3315:
				thirdSdk = TFactory.getClass("com.ixtano.tsdk.samsung.SAMSUNGSDKApplication");
				break;
		}

		// Any SDK type other than 3302, 3314 or 3315 leaves thirdSdk null; this branch only prints
		// a stack trace and startup continues.
		if (null != thirdSdk) {
			try {
				SOLogUtil.d("HCSDK >>>>", thirdSdk.getClass().getName());

				// getMethod finds only a public initApp(Application); errors are printed, never
				// rethrown.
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
