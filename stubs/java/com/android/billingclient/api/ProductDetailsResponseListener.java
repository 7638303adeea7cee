// Stand-in for Google Play Billing (com.android.billingclient:billing), a billing service that is not rebuilt here.
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult);
}
