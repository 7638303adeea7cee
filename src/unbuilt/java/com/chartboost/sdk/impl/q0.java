/*
 * Defers one of two static calls, on a Recomposer for selector 0 or on an embedding-component
 * provider otherwise, passing the captured object cast to that type.
 */
package com.chartboost.sdk.impl;

import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

import dz.Function0;

public final class q0 implements Function0 {
    // Selects which of the merged bodies invoke() runs.
    public final int b;
    public final Object c;

    public q0(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // dz.Function0
    public final Object invoke() {
        // Any selector other than 0 needs c to be a SafeActivityEmbeddingComponentProvider.
        switch (this.b) {
            case 0:
                return Recomposer.f((Recomposer) this.c);
            default:
                return SafeActivityEmbeddingComponentProvider.e((SafeActivityEmbeddingComponentProvider) this.c);
        }
    }
}
