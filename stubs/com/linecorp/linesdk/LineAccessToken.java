package com.linecorp.linesdk;

import java.util.UUID;

/**
 * Stand-in for the LINE SDK's login state (LineAccessToken plus the profile's user id, display name
 * and e-mail). No one is logged in unless a test calls {@link #signInForTest}; {@link #logout()}
 * clears it.
 */
public class LineAccessToken {
    private static LineAccessToken current;
    private final String userId;
    private final String tokenString;
    private final String email;
    private final String displayName;

    private LineAccessToken(String userId, String tokenString, String email, String displayName) {
        this.userId = userId;
        this.tokenString = tokenString;
        this.email = email;
        this.displayName = displayName;
    }

    public static LineAccessToken getCurrent() {
        return current;
    }

    public static void logout() {
        current = null;
    }

    /** Test hook: logs a LINE user in, with a fresh token. */
    public static void signInForTest(String userId, String email, String displayName) {
        current = new LineAccessToken(userId, UUID.randomUUID().toString(), email, displayName);
    }

    public String getUserId() {
        return userId;
    }

    public String getTokenString() {
        return tokenString;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }
}
