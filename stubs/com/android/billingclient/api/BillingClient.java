// Stand-in for Google Play's billing library (1.x API), which no registry here serves. It stands
// for a Play Store account that has bought nothing: it connects at once (OK, ready), supports
// subscriptions, finds no purchase, and its billing flow opens the store's subscriptions page
// without granting anything. Only a test's own call to setPurchasesForTest adds a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public static final class BillingResponse {
        public static final int OK = 0;
        public static final int ERROR = 6;
    }

    public static final class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";
    }

    public static final class SkuType {
        public static final String SUBS = "subs";
    }

    private static List<Purchase> purchases = new ArrayList<>();

    private final Context context;
    private boolean ready;

    private BillingClient(Context context) {
        this.context = context;
    }

    /** For tests only: the purchases that the store account holds from now on. */
    public static synchronized void setPurchasesForTest(List<Purchase> testPurchases) {
        purchases = new ArrayList<>(testPurchases);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        // Reports OK at once, on the caller's thread; the library connects to the Play service
        // asynchronously.
        listener.onBillingSetupFinished(BillingResponse.OK);
    }

    public boolean isReady() {
        return ready;
    }

    public int isFeatureSupported(String feature) {
        return FeatureType.SUBSCRIPTIONS.equals(feature) ? BillingResponse.OK : BillingResponse.ERROR;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Purchase purchase : purchases) {
                if (purchase.getSkuType().equals(skuType)) {
                    found.add(purchase);
                }
            }
        }
        return new Purchase.PurchasesResult(found);
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        Uri uri = Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + params.getSku()
                + "&package=" + context.getPackageName());
        // Opens the web subscriptions page, whereas the library shows Play's purchase screen and
        // reports through the purchases listener.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        return BillingResponse.OK;
    }

    public static class Builder {
        private final Context context;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            // The listener is dropped, so onPurchasesUpdated never fires here; the library keeps
            // it.
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context);
        }
    }
}
