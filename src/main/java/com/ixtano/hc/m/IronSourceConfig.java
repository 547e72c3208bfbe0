/*
 * Holds the appKey that the config answer gives for IronSource.
 */
package com.ixtano.hc.m;

/**
 * ConfigModel's ironSourceModel.
 */
public class IronSourceConfig {
    private String appKey;

    public String getAppKey() {
        return appKey;
    }
}
