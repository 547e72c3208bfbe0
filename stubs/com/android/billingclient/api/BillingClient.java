package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Play Billing's BillingClient, reduced to the calls GoogleManager makes. The store
 * has no products and every purchase flow ends cancelled (unpaid), unless a test calls
 * {@link #addProductForTest} or {@link #setNextPurchasePaidForTest()}. Products and purchases not
 * yet consumed are kept per device (static), as the Play Store keeps them.
 */
public class BillingClient {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;

    private static final String TAG = "BillingClient";
    private static final Map<String, SkuDetails> products = new LinkedHashMap<>();
    private static final List<Purchase> unconsumed = new ArrayList<>();
    private static boolean nextPurchasePaid;

    private final PurchasesUpdatedListener listener;

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
    }

    public interface SkuDetailsResponseListener {
        void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList);
    }

    public BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Answers the details of the listed products the store knows (unknown ids are left out). */
    public void querySkuDetails(List<String> skuList, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : skuList) {
            if (products.containsKey(sku)) found.add(products.get(sku));
        }
        Log.d(TAG, "querySkuDetails " + skuList + " -> " + found.size());
        responseListener.onSkuDetailsResponse(OK, found);
    }

    public void launchBillingFlow(Activity activity, String sku, String obfuscatedAccountId) {
        Log.d(TAG, "launchBillingFlow " + sku + " paid=" + nextPurchasePaid);
        if (!nextPurchasePaid) {
            listener.onPurchasesUpdated(USER_CANCELED, null);
            return;
        }
        nextPurchasePaid = false;
        Purchase purchase = new Purchase("GPA." + System.currentTimeMillis(), UUID.randomUUID().toString(), sku, obfuscatedAccountId);
        unconsumed.add(purchase);
        List<Purchase> purchases = new ArrayList<>();
        purchases.add(purchase);
        listener.onPurchasesUpdated(OK, purchases);
    }

    /** Purchases made and not yet consumed. */
    public List<Purchase> queryPurchases() {
        return new ArrayList<>(unconsumed);
    }

    public void consume(Purchase purchase) {
        Log.d(TAG, "consume " + purchase.getOrderId());
        unconsumed.remove(purchase);
    }

    public void endConnection() {
        Log.d(TAG, "endConnection");
    }

    /** Test hook: puts a product in the store. */
    public static void addProductForTest(String sku, String price, long priceAmountMicros, String priceCurrencyCode, String title, String description) {
        products.put(sku, new SkuDetails(sku, price, priceAmountMicros, priceCurrencyCode, title, description));
    }

    /** Test hook: the next purchase flow is paid instead of cancelled. */
    public static void setNextPurchasePaidForTest() {
        nextPurchasePaid = true;
    }
}
