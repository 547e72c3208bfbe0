package com.facebook;

import java.util.UUID;

/**
 * Stand-in for the Facebook login SDK's AccessToken (the current login), also carrying the e-mail
 * and name the profile request would give. No one is logged in unless a test calls
 * {@link #signInForTest}; {@code setCurrentAccessToken(null)} logs out.
 */
public class AccessToken {
    private static AccessToken current;
    private final String userId;
    private final String token;
    private final String email;
    private final String name;

    private AccessToken(String userId, String token, String email, String name) {
        this.userId = userId;
        this.token = token;
        this.email = email;
        this.name = name;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    /** Test hook: logs a Facebook user in, with a fresh token. */
    public static void signInForTest(String userId, String email, String name) {
        current = new AccessToken(userId, UUID.randomUUID().toString(), email, name);
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }
}
