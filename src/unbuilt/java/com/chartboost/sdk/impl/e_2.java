/*
 * Casts its two arguments to Composer and Integer and returns
 * ComposableSingletons$CompositionKt.a.
 */
package com.chartboost.sdk.impl;

import dz.Function2;

public final class e_2 implements Function2 {
    @Override // dz.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ComposableSingletons$CompositionKt.a((Composer) obj, (Integer) obj2);
    }
}
