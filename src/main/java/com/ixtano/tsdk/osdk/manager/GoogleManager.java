package com.ixtano.tsdk.osdk.manager;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.ixtano.hc.c.HCOSkuDetailsCallBack;
import com.ixtano.tsdk.common.callback.ONetWorkCallBack;
import com.ixtano.tsdk.osdk.OSDK;
import com.ixtano.util.log.SOLogUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Google sign-in (login and bind against the SDK server) and Google Play Billing (product details,
 * purchase, confirming purchases to the server).
 */
public class GoogleManager {
    private static final String TYPE = "google";
    private static GoogleManager instance;
    private Activity mActivity;
    private BillingClient mBillingClient;

    /** Purchase results: a purchase is confirmed, a cancel or error is reported to OSDK. */
    private final BillingClient.PurchasesUpdatedListener purchasesUpdatedListener = new BillingClient.PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
            SOLogUtil.d("HCSDK >>>>", "google onPurchasesUpdated: " + responseCode);
            if (responseCode == BillingClient.OK && purchases != null) {
                for (Purchase purchase : purchases) confirmPurchase(purchase);
            } else if (responseCode == BillingClient.USER_CANCELED) {
                OSDK.getInstance().payCancel();
            } else {
                OSDK.getInstance().payFailure("google pay failed, code " + responseCode);
            }
        }
    };

    public static GoogleManager getInstance() {
        if (instance == null) {
            synchronized (GoogleManager.class) {
                if (instance == null) instance = new GoogleManager();
            }
        }
        return instance;
    }

    public void initGoogleLogin(Activity activity) {
        SOLogUtil.d("HCSDK >>>>", "initGoogleLogin()");
        mActivity = activity;
    }

    /** Logs in (or binds, when isBind) with the Google account signed in on the device. */
    public void googleLogin(boolean isBind, ONetWorkCallBack cb) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(mActivity);
        if (account == null) {
            ThirdAccountHelper.cancel(TYPE, cb);
            return;
        }
        ThirdAccountHelper.login(mActivity, isBind, TYPE, account.getId(), account.getIdToken(),
                account.getEmail(), account.getDisplayName(), cb);
    }

    /** False when no Google account is signed in or none has logged in here; else logs in again. */
    public boolean checkGoogleAccessToken(boolean isBind) {
        if (GoogleSignIn.getLastSignedInAccount(mActivity) == null || !ThirdAccountHelper.hasToken(TYPE)) return false;
        googleLogin(isBind, null);
        return true;
    }

    public void googleLogOut() {
        SOLogUtil.d("HCSDK >>>>", "googleLogOut()");
        GoogleSignIn.signOut();
        ThirdAccountHelper.clearToken(TYPE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SOLogUtil.d("HCSDK >>>>", "google onActivityResult() " + requestCode + " " + resultCode);
    }

    private BillingClient billingClient() {
        if (mBillingClient == null) mBillingClient = new BillingClient(mActivity, purchasesUpdatedListener);
        return mBillingClient;
    }

    /** The answer goes to OSDK, which holds the callback. */
    public void querySkuListDetails(final List<String> skuList, HCOSkuDetailsCallBack callBack) {
        if (skuList.isEmpty()) {
            OSDK.getInstance().querySkuDetailsFailed("the product list is empty");
            return;
        }
        billingClient().querySkuDetails(skuList, new BillingClient.SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                if (responseCode == BillingClient.OK && skuDetailsList != null && !skuDetailsList.isEmpty())
                    OSDK.getInstance().querySkuDetailsResponse(skuDetailsList);
                else
                    OSDK.getInstance().querySkuDetailsFailed("no product details for " + skuList + " (code " + responseCode + ")");
            }
        });
    }

    /** The order number travels with the purchase as its obfuscated account id. */
    public void googlePay(String productId, String outTradeNo) {
        SOLogUtil.d("HCSDK >>>>", "googlePay() " + productId + " " + outTradeNo);
        billingClient().launchBillingFlow(mActivity, productId, outTradeNo);
    }

    /** Confirms the purchases that were paid but not yet consumed. */
    public void queryPurchase() {
        for (Purchase purchase : billingClient().queryPurchases()) confirmPurchase(purchase);
    }

    /** Reports the purchase to the server (through OSDK), then consumes it. */
    private void confirmPurchase(Purchase purchase) {
        HashMap<String, String> params = new HashMap<>();
        params.put("out_trade_no", purchase.getObfuscatedAccountId());
        params.put("product_id", purchase.getSku());
        params.put("purchase_token", purchase.getPurchaseToken());
        params.put("order_id", purchase.getOrderId());
        OSDK.getInstance().sendPaySuccess(mActivity, params, purchase.getOrderId(), false);
        billingClient().consume(purchase);
    }

    public void googlePayDestroy() {
        if (mBillingClient != null) {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }
}
