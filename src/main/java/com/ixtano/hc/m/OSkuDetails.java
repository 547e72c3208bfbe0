/*
 * Is a holder filled only through setters and handed to the game in HCOSkuDetailsCallBack lists.
 * It is serialized by field name, so renaming a field changes what the game receives.
 */
package com.ixtano.hc.m;

/**
 * A store product as the game receives it (serialized by field name).
 */
public class OSkuDetails {
    private String productId;
    private String price;
    /**
     * Kept as a string like every other field here. Micros are the price times one million, so
     * 0.99 becomes "990000".
     */
    private String price_amount_micros;
    private String price_currency_code;
    private String title;
    private String description;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrice_amount_micros(String price_amount_micros) {
        this.price_amount_micros = price_amount_micros;
    }

    public void setPrice_currency_code(String price_currency_code) {
        this.price_currency_code = price_currency_code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
