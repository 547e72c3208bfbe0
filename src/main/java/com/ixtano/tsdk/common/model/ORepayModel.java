package com.ixtano.tsdk.common.model;

/**
 * Repay page config (repay/config): shown after login while is_open is 1 and open_url is set.
 */
public class ORepayModel {
    private int is_open;
    private String open_url;

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public String getOpen_url() {
        return open_url;
    }
}
