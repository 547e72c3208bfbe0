package com.ixtano.hc.m;

/**
 * ConfigModel's query2report_web_order: where web orders are queried and reported, and how often
 * (query_interval, in seconds).
 */
public class WebOrderConfig {
    private String query_url;
    private String report_url;
    private int query_interval;

    public String getQuery_url() {
        return query_url;
    }

    public String getReport_url() {
        return report_url;
    }

    public int getQuery_interval() {
        return query_interval;
    }
}
