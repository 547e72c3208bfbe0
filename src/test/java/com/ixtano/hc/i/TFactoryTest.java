/*
 * Checks TFactory.getClass. The OSDK_APP key gives an OSDKApplication, the OSDK key gives the OSDK
 * singleton itself, and the ONESTORESDK_APP key gives null.
 */
package com.ixtano.hc.i;

import com.ixtano.hc.c.HCConfigInfo;
import com.ixtano.tsdk.osdk.OSDK;
import com.ixtano.tsdk.osdk.OSDKApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TFactoryTest {
    @Test
    public void loadsClassesInTheBuildAndNullForOthers() {
        assertTrue(TFactory.getClass(HCConfigInfo.OSDK_APP) instanceof OSDKApplication);
        assertSame(OSDK.getInstance(), TFactory.getClass(HCConfigInfo.OSDK));
        assertNull(TFactory.getClass(HCConfigInfo.ONESTORESDK_APP));
    }
}
