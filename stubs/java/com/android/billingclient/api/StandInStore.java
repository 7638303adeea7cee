// Stand-in for Google Play Billing (com.android.billingclient:billing), a billing service that is not rebuilt here.
// What the stand-in store holds: nothing is owned or paid for unless a test's own call adds a
// purchase here. The program never writes to it.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class StandInStore {
    private static final List<Purchase> purchases = new ArrayList<>();
    private static final List<String> acknowledged = new ArrayList<>();

    private StandInStore() {}

    /** For tests only: the store now holds this paid purchase. */
    public static synchronized void addPurchase(Purchase purchase) {
        purchases.add(purchase);
    }

    /** For tests only: the store holds nothing again. */
    public static synchronized void clear() {
        purchases.clear();
        acknowledged.clear();
    }

    static synchronized List<Purchase> owned() {
        return new ArrayList<>(purchases);
    }

    static synchronized Purchase find(String productId) {
        for (Purchase purchase : purchases) {
            if (purchase.getProducts().contains(productId)) return purchase;
        }
        return null;
    }

    static synchronized boolean consume(String token) {
        return purchases.removeIf(purchase -> purchase.getPurchaseToken().equals(token));
    }

    static synchronized boolean acknowledge(String token) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(token)) {
                acknowledged.add(token);
                return true;
            }
        }
        return false;
    }

    static synchronized boolean isAcknowledged(String token) {
        return acknowledged.contains(token);
    }
}
