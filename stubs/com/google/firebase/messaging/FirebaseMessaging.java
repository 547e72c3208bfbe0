/** Stand-in for Firebase Cloud Messaging's FirebaseMessaging: getToken() answers a token made once per install and kept in the app's SharedPreferences; nothing is sent. */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.ixtano.hc.a.HCApplication;

import java.util.UUID;

public class FirebaseMessaging {

    private static FirebaseMessaging sInstance;

    public static synchronized FirebaseMessaging getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseMessaging();
        }
        return sInstance;
    }

    public synchronized Task<String> getToken() {
        SharedPreferences sp = HCApplication.getAppContext().getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE);
        String token = sp.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("token", token).apply();
        }
        return new Task<String>(token, null);
    }
}
