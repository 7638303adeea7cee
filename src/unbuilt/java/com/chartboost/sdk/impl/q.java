/*
 * Defers one of two no-argument static factory calls, chosen only by the selector, with no
 * captured object.
 */
package com.chartboost.sdk.impl;

import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

import dz.Function0;

public final class q implements Function0 {
    // Selects which of the merged bodies invoke() runs.
    public final int b;

    /**
     * Selector 0 calls ComputedProvidableCompositionLocal.a(); any other value calls
     * SafeActivityEmbeddingComponentProvider.y().
     */
    public q(int i) {
        this.b = i;
    }

    @Override // dz.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return ComputedProvidableCompositionLocal.a();
            default:
                return SafeActivityEmbeddingComponentProvider.y();
        }
    }
}
