package com.ixtano.tsdk.common.model;

/**
 * One entry of the user centre menu: shown name, icon resource and event key.
 */
public class OUserCenterMenuModel {
    private final String name;
    private final int icon;
    private final String event;

    public OUserCenterMenuModel(String name, int icon, String event) {
        this.name = name;
        this.icon = icon;
        this.event = event;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public String getEvent() {
        return event;
    }
}
