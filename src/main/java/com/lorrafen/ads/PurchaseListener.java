package com.lorrafen.ads;

/**
 * For an information about purchase verified.
 */
public interface PurchaseListener {
    /**
     * @param state is last verification result
     */
    void onPurchaseVerified(PurchaseState state);
}
