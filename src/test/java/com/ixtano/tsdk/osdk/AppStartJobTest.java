package com.ixtano.tsdk.osdk;

import com.bravitor.p04xipusdk.AppTestBase;
import com.ixtano.hc.u.HCUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 1: the Application Robolectric starts (QUICKSDKApplication) has run OSDKApplication.initApp. */
@RunWith(RobolectricTestRunner.class)
public class AppStartJobTest {
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) if (item.msg.contains(text)) return true;
        return false;
    }

    @Test
    public void applicationLoadsSettingsAndStartsServices() {
        assertEquals(3302, HCUtils.getSDKType());
        assertTrue(HCUtils.isIsUseFB() && HCUtils.isIsUseLine() && HCUtils.isIsUseFirebaseMessage() && HCUtils.isIsUseBugly());
        assertTrue(HCUtils.isUseThirdSDK);
        assertEquals("af-dev-p04xipusdk", HCUtils.getAppsFlyerDevKey());

        AppTestBase.waitFor("the Google ads id", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HCUtils.isLoadGoogleAdsId();
            }
        });
        assertFalse(HCUtils.getGoogleAdsId().isEmpty());

        assertTrue(logged("AppsFlyer", "init devKey=af-dev-p04xipusdk"));
        assertTrue(logged("AppsFlyer", "start com.ixtano.tsdk.quick.QUICKSDKApplication"));
        assertTrue(logged("Bugly", "initCrashReport appId=bugly-p04xipusdk"));
    }
}
