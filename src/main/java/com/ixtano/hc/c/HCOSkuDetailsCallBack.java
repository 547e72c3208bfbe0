package com.ixtano.hc.c;

import com.ixtano.hc.m.OSkuDetails;

import java.util.List;

/**
 * Answer of a product details query.
 */
public interface HCOSkuDetailsCallBack {
    void onSkuDetailsResponse(List<OSkuDetails> list);

    void onSkuDetailsFailed(String error);
}
