package com.ixtano.hc.m;

import java.util.HashMap;

/**
 * The game's app settings (id) and the request paths it overrides by name in hosts.
 */
public class AppModel {
    private String app_id;
    private String sdk_module_code;
    private HashMap<String, String> hosts = new HashMap<>();

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setSdkModuleCode(String sdkModuleCode) {
        this.sdk_module_code = sdkModuleCode;
    }

    public HashMap<String, String> getHosts() {
        return hosts;
    }
}
