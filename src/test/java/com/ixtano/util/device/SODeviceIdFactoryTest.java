/*
 * Checks that SODeviceIdFactory.getDeviceId follows the ANDROID_ID it finds in Settings.Secure.
 * The same value gives the same id and another value gives another id, while an ANDROID_ID of all
 * zeros gives a different id on each of two calls.
 */
package com.ixtano.util.device;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class SODeviceIdFactoryTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Writes the given ANDROID_ID into Robolectric's Settings.Secure and then asks the factory, so
     * each call sees the new value.
     */
    private String idFor(String androidId) {
        ContentResolver resolver = ctx.getContentResolver();
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, androidId);
        return SODeviceIdFactory.getDeviceId(ctx);
    }

    @Test
    public void sameAndroidIdGivesSameIdOtherGivesOther() {
        String id = idFor("9f3a61c2b07d4e15");
        assertEquals(id, idFor("9f3a61c2b07d4e15"));
        assertNotEquals(id, idFor("5b2e0c94a1f7d368"));
    }

    @Test
    public void allZeroAndroidIdGivesRandomId() {
        assertNotEquals(idFor("0000000000000000"), idFor("0000000000000000"));
    }
}
