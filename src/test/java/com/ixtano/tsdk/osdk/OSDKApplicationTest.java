package com.ixtano.tsdk.osdk;

import com.bravitor.p04xipusdk.AppTestBase;
import com.ixtano.hc.u.HCUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Application Robolectric starts (QUICKSDKApplication) has run OSDKApplication.initApp. */
@RunWith(RobolectricTestRunner.class)
public class OSDKApplicationTest {
    @Test
    public void applicationLoadsSettingsAndStartsServices() {
        AppTestBase.waitFor("the Google ads id", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HCUtils.isLoadGoogleAdsId();
            }
        });
        assertFalse(HCUtils.getGoogleAdsId().isEmpty());

        assertTrue(AppTestBase.logged("AppsFlyer", "init devKey=af-dev-p04xipusdk"));
        // The logged class name shows that AppsFlyer was started with the QUICKSDKApplication
        // instance as its context.
        assertTrue(AppTestBase.logged("AppsFlyer", "start com.ixtano.tsdk.quick.QUICKSDKApplication"));
        assertTrue(AppTestBase.logged("Bugly", "initCrashReport appId=bugly-p04xipusdk"));
    }
}
