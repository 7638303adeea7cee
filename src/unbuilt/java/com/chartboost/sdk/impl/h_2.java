/*
 * Wraps a captured object and a selector, and invoke() casts the object and calls one of three
 * static functions: on a ComposerImpl, an embedding-component provider or an n1_2.
 */
package com.chartboost.sdk.impl;

import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

import com.chartboost.sdk.impl.n1_2;

import dz.Function0;

public final class h_2 implements Function0 {
    // Selects which of the merged bodies invoke() runs.
    public final int b;
    public final Object c;

    public h_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // dz.Function0
    public final Object invoke() {
        // Selectors other than 0 and 1 reach the n1_2 branch.
        switch (this.b) {
            case 0:
                return ComposerImpl.b((ComposerImpl) this.c);
            case 1:
                return SafeActivityEmbeddingComponentProvider.A((SafeActivityEmbeddingComponentProvider) this.c);
            default:
                return n1_2.g((n1_2) this.c);
        }
    }
}
