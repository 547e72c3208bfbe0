package com.star.pxsdk;

import java.util.List;

/**
 * Product ids sent by Unity for a SKU query, read with Gson: {"productIdList": [...]}.
 */
public class GoodIds {
    private List<String> productIdList;

    public List<String> getProductIdList() {
        return productIdList;
    }
}
