package com.ixtano.util.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class SODeviceIdFactory {

    public static final String TAG = "DeviceIdFactory";

    //得到全局唯一UUID
    @SuppressLint({"NewApi", "MissingPermission"})
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String deviceId = "";
        try {
            deviceId = tm.getDeviceId();
        } catch (Exception e) {
        }
        String simSerialNumber = "";
        try {
            simSerialNumber = tm.getSimSerialNumber();
        } catch (Exception e) {
        }
        String androidid = "";
        try {
            androidid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(deviceId)) deviceId = Build.DEVICE;

        if (TextUtils.isEmpty(simSerialNumber)) {
            simSerialNumber = Build.SERIAL;
            if (TextUtils.isEmpty(simSerialNumber) || "unknown".equals(simSerialNumber)) {
                // When Build.SERIAL is empty or "unknown", the serial becomes "serial" plus model
                // and product.
                simSerialNumber = "serial" + Build.MODEL + Build.PRODUCT;
            }
        }

        if (TextUtils.isEmpty(androidid)) androidid = "";
        // A missing Android ID, or one made only of zeros, leaves uniqueId empty, so a random UUID
        // is used and the result differs on every call.
        String uniqueId = androidid.replaceAll("0", "");

        UUID deviceUuid;
        // Otherwise the same Android ID, device id and serial always give the same UUID.
        if (TextUtils.isEmpty(uniqueId)) {
            deviceUuid = UUID.randomUUID();
        } else {
            // high bits from the Android ID, low bits from device id and SIM serial
            deviceUuid = new UUID(androidid.hashCode(),
                    ((long) deviceId.hashCode() << 32) | (simSerialNumber.hashCode() & 0xffffffffL));
        }
        return deviceUuid.toString();
    }
}
