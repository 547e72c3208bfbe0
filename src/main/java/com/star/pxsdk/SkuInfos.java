package com.star.pxsdk;

import com.ixtano.hc.m.OSkuDetails;

import java.util.List;

/**
 * SKU query answer sent to Unity as JSON: code, message and the SKU list as data.
 */
public class SkuInfos {
    private int code;
    private String message;
    private List<OSkuDetails> data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<OSkuDetails> data) {
        this.data = data;
    }
}
