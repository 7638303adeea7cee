// Stand-in for Google Play Billing (com.android.billingclient:billing), a billing service that is not rebuilt here.
package com.android.billingclient.api;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, java.util.List<Purchase> purchases);
}
