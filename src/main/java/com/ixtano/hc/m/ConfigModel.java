/*
 * Holds the config answer mapped by field name, so each field name must match its JSON key
 * exactly, as query2report_web_order and ironSourceModel do. A key missing from the answer leaves
 * its field null, or 0 for h5.
 */
package com.ixtano.hc.m;

/**
 * The app configuration answered by app/config.
 */
public class ConfigModel {
    private String agreement;
    private String service_url;
    private int h5;
    private WebOrderConfig query2report_web_order;
    private IronSourceConfig ironSourceModel;
    private AdMobConfig adMob;

    public String getAgreement() {
        return agreement;
    }

    public String getService_url() {
        return service_url;
    }

    public int getH5() {
        return h5;
    }

    public WebOrderConfig getQuery2report_web_order() {
        return query2report_web_order;
    }

    public IronSourceConfig getIronSourceModel() {
        return ironSourceModel;
    }

    public AdMobConfig getAdMob() {
        return adMob;
    }
}
