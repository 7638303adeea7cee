/*
 * Supplies the BillingManager singleton as a Kotlin Function0 and throws IllegalArgumentException
 * when it has not been set.
 */
package com.lorrafen.billing.unity;

import app.billing2.BillingManager;

import kotlin.jvm.functions.Function0;

public final class BillingInstanceProvider implements Function0<BillingManager> {

    @Override
    public BillingManager invoke() {
        // Reading INSTANCE forces BillingPlugin's class initialization first.
        BillingPlugin plugin = BillingPlugin.INSTANCE;
        BillingManager billing = BillingManager.instance;
        if (billing == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return billing;
    }
}
