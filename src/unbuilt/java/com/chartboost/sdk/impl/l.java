/*
 * Binds a RememberManager and a SlotWriter so that the pair can be passed where a two-argument
 * function is expected.
 */
package com.chartboost.sdk.impl;

import dz.Function2;

public final class l implements Function2 {
    public final RememberManager b;
    public final SlotWriter c;

    public l(SlotWriter slotWriter, RememberManager rememberManager) {
        this.b = rememberManager;
        this.c = slotWriter;
    }

    @Override // dz.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a non-null Integer, because it is unboxed to int before the
        // call.
        return ComposerImplKt.b(this.b, this.c, ((Integer) obj).intValue(), obj2);
    }
}
