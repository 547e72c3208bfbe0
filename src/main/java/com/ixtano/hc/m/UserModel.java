/*
 * Holds the logged-in account, and its field names follow the server's keys, such as is_newuser
 * and bind_email_config. BSDK's loginHandler reads openid, username, account_type, is_newuser,
 * sign and timestamp from it to build the login data.
 */
package com.ixtano.hc.m;

/**
 * The logged-in account as the server returns it.
 */
public class UserModel {
    private String openid;
    private String username;
    private String password;
    private String email;
    private String account_type;
    private String accesstoken;
    private String sign;
    private String timestamp;
    private String is_newuser;
    private int login_day_interval;
    private int recent_login_day_interval;
    private BindEmailConfig bind_email_config;
    private GuestConfig guest_config;

    public String getOpenid() {
        return openid;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Password is the only field with a setter; every other field keeps the value the server sent.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public String getAccount_type() {
        return account_type;
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getIs_newuser() {
        return is_newuser;
    }

    public int getLogin_day_interval() {
        return login_day_interval;
    }

    public int getRecent_login_day_interval() {
        return recent_login_day_interval;
    }

    public BindEmailConfig getBind_email_config() {
        return bind_email_config;
    }

    public GuestConfig getGuest_config() {
        return guest_config;
    }
}
