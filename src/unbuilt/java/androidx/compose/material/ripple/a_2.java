/*
 * Stores a captured object and a selector, and on invoke() runs one of three static calls, on a
 * ripple indication instance, an embedding-component provider or an l0.
 */
package androidx.compose.material.ripple;

import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

import com.chartboost.sdk.impl.l0;

import dz.Function0;

public final class a_2 implements Function0 {
    // Selects which of the merged bodies invoke() runs.
    public final int b;
    public final Object c;

    public a_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // dz.Function0
    public final Object invoke() {
        // Selector 1 calls SafeActivityEmbeddingComponentProvider.E, and any selector from 2 up
        // goes to l0.i.
        switch (this.b) {
            case 0:
                return AndroidRippleIndicationInstance.b((AndroidRippleIndicationInstance) this.c);
            case 1:
                return SafeActivityEmbeddingComponentProvider.E((SafeActivityEmbeddingComponentProvider) this.c);
            default:
                return l0.i((l0) this.c);
        }
    }
}
