/*
 * Wraps a Play Billing client for a single subscription product. onCreate builds the client and
 * starts its asynchronous connection. The query methods and launchSubscriptionFlow depend on that
 * connection, and hasActiveSubscription returns false until the client is ready.
 */
package com.evvivan.android.services;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscriptionActivity extends AppCompatActivity {

    private BillingClient billingClient;

    public static final String IPA_SUB_SKU = "lmf";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The listener receives the results of billing flows started by launchSubscriptionFlow.
        billingClient = BillingClient.newBuilder(this).setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
                Map<String, Object> params = new HashMap<>();
                params.put("responseCode", responseCode);
                if(purchases != null && !purchases.isEmpty())
                params.put("json", purchases.get(0).toString());
            }
        }).build();

        // startConnection returns at once and onBillingSetupFinished is called later, so isReady
        // stays false until then.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int i) {
                Map<String, Object> params = new HashMap<>();
                params.put("response", i);
            }

            @Override
            public void onBillingServiceDisconnected() {

            }

        });
    }

    /**
     * Asks the Play Store whether subscriptions are supported; any response other than OK counts
     * as unsupported.
     */
    public boolean isSubscriptionSupported(){
        int responseCode = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        return (responseCode == BillingClient.BillingResponse.OK);
    }

    public boolean hasActiveSubscription(){
        // Covers calls made before the connection finishes or after it drops.
        if(!billingClient.isReady()){
            return false;
        }
        if(!isSubscriptionSupported()){
            return false;
        }
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
        if(hasAutoRenewingPurchase(purchasesResult)){
            FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("purchased",null);
            return false;
        }
        return true;
    }

    /**
     * Returns true as soon as any returned purchase is auto-renewing. A null result, a null
     * purchase list or an empty list gives false.
     */
    public boolean hasAutoRenewingPurchase(Purchase.PurchasesResult purchasesResult){
        if(purchasesResult == null || purchasesResult.getPurchasesList() == null){
            return false;
        }
        for(Purchase purchase : purchasesResult.getPurchasesList()){
            if(purchase.isAutoRenewing()){
                return true;
            }
        }
        return false;
    }

    /**
     * Logs a "pay_" event with the SKU, then opens the Play purchase screen for that SKU as a
     * subscription. The outcome arrives in the PurchasesUpdatedListener set in onCreate.
     */
    public void launchSubscriptionFlow(){

        FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("pay_"+IPA_SUB_SKU, null);

        BillingFlowParams billingFlowParams =
                BillingFlowParams.newBuilder()
                        .setSku(IPA_SUB_SKU)
                        .setType(BillingClient.SkuType.SUBS)
                        .build();
        billingClient.launchBillingFlow(SubscriptionActivity.this, billingFlowParams);
    }

}
