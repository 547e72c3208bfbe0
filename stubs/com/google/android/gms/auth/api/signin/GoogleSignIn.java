package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for Google Sign-In's GoogleSignIn: keeps the account signed in on the device. No account
 * is signed in unless a test calls {@link #signInForTest}; {@link #signOut()} clears it.
 */
public class GoogleSignIn {
    private static GoogleSignInAccount account;

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return account;
    }

    public static void signOut() {
        Log.d("GoogleSignIn", "signOut");
        account = null;
    }

    /** Test hook: signs an account in, with a fresh id token. */
    public static void signInForTest(String id, String email, String displayName) {
        account = new GoogleSignInAccount(id, email, displayName, UUID.randomUUID().toString());
    }
}
