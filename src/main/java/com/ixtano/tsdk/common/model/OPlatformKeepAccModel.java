package com.ixtano.tsdk.common.model;

/**
 * The remembered e-mail account; paw is kept only when keepPaw is set.
 */
public class OPlatformKeepAccModel {
    private String email;
    private String paw;
    private boolean keepPaw;

    public OPlatformKeepAccModel(String email, String paw, boolean keepPaw) {
        this.email = email;
        this.paw = paw;
        this.keepPaw = keepPaw;
    }

    public String getEmail() {
        return email;
    }

    public String getPaw() {
        return paw;
    }

    public boolean isKeepPaw() {
        return keepPaw;
    }
}
