package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's Purchase: order id, purchase token, product and the obfuscated
 * account id given when the purchase flow was launched.
 */
public class Purchase {
    private final String orderId;
    private final String purchaseToken;
    private final String sku;
    private final String obfuscatedAccountId;

    Purchase(String orderId, String purchaseToken, String sku, String obfuscatedAccountId) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.sku = sku;
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getSku() {
        return sku;
    }

    public String getObfuscatedAccountId() {
        return obfuscatedAccountId;
    }
}
