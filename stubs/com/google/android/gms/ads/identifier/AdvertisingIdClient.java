/** Stand-in for Play services' AdvertisingIdClient: the advertising id is made once per install and kept in the app's SharedPreferences. */
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AdvertisingIdClient {

    public static synchronized Info getAdvertisingIdInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences("gms_ads_identifier", Context.MODE_PRIVATE);
        String id = sp.getString("ads_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("ads_id", id).apply();
        }
        return new Info(id);
    }

    public static class Info {

        private final String mId;

        Info(String id) {
            mId = id;
        }

        public String getId() {
            return mId;
        }
    }
}
