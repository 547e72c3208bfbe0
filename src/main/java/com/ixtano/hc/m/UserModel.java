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

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAccount_type() {
        return account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getIs_newuser() {
        return is_newuser;
    }

    public void setIs_newuser(String is_newuser) {
        this.is_newuser = is_newuser;
    }

    public int getLogin_day_interval() {
        return login_day_interval;
    }

    public void setLogin_day_interval(int login_day_interval) {
        this.login_day_interval = login_day_interval;
    }

    public int getRecent_login_day_interval() {
        return recent_login_day_interval;
    }

    public void setRecent_login_day_interval(int recent_login_day_interval) {
        this.recent_login_day_interval = recent_login_day_interval;
    }

    public BindEmailConfig getBind_email_config() {
        return bind_email_config;
    }

    public void setBind_email_config(BindEmailConfig bind_email_config) {
        this.bind_email_config = bind_email_config;
    }

    public GuestConfig getGuest_config() {
        return guest_config;
    }

    public void setGuest_config(GuestConfig guest_config) {
        this.guest_config = guest_config;
    }
}
