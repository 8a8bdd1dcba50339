// Stand-in for Google Play's billing library (1.x API): a purchase held by the store account.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {

    private final String sku;
    private final String skuType;
    private final boolean autoRenewing;

    /**
     * The library builds a Purchase from its JSON data and signature instead.
     */
    public Purchase(String sku, String skuType, boolean autoRenewing) {
        this.sku = sku;
        this.skuType = skuType;
        this.autoRenewing = autoRenewing;
    }

    public String getSkuType() {
        return skuType;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    @Override
    public String toString() {
        return "Purchase{sku=" + sku + ", type=" + skuType + ", autoRenewing=" + autoRenewing + "}";
    }

    public static class PurchasesResult {
        private final List<Purchase> purchasesList;

        public PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
