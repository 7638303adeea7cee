// Stand-in for Google Play Billing (com.android.billingclient:billing), a billing service that is not rebuilt here.
package com.android.billingclient.api;

import java.util.List;

public final class QueryProductDetailsResult {
    private final List<ProductDetails> productDetailsList;

    QueryProductDetailsResult(List<ProductDetails> productDetailsList) {
        this.productDetailsList = productDetailsList;
    }

    public List<ProductDetails> getProductDetailsList() {
        return productDetailsList;
    }

    @Override
    public String toString() {
        return productDetailsList.toString();
    }
}
