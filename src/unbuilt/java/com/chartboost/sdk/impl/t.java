/*
 * Binds a function and an int so that EffectsKt.a can be called with a Composer.
 */
package com.chartboost.sdk.impl;

import dz.Function2;

public final class t implements Function2 {
    public final Function2 b;
    public final int c;

    public t(int i, Function2 function2) {
        this.b = function2;
        this.c = i;
    }

    @Override // dz.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is unboxed, so a null or non-Integer value throws before EffectsKt.a
        // runs.
        return EffectsKt.a(this.b, this.c, (Composer) obj, ((Integer) obj2).intValue());
    }
}
