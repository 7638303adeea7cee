/*
 * Binds a composition and a scatter set, so that each invoke() argument reaches Recomposer.b along
 * with both of them.
 */
package com.chartboost.sdk.impl;

import androidx.collection.MutableScatterSet;

import dz.Function1;

public final class r0_2 implements Function1 {
    public final ControlledComposition b;
    public final MutableScatterSet c;

    /**
     * The constructor takes the set first, but Recomposer.b receives the composition first.
     */
    public r0_2(MutableScatterSet mutableScatterSet, ControlledComposition controlledComposition) {
        this.b = controlledComposition;
        this.c = mutableScatterSet;
    }

    @Override // dz.Function1
    public final Object invoke(Object obj) {
        return Recomposer.b(this.b, this.c, obj);
    }
}
