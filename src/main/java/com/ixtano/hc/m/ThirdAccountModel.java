package com.ixtano.hc.m;

/**
 * The third-party account (type, e-mail, name) of the last login.
 */
public class ThirdAccountModel {
    private String type;
    private String email;
    private String name;

    public ThirdAccountModel(String type, String email, String name) {
        this.type = type;
        this.email = email;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }
}
