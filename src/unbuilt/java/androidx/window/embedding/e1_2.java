/*
 * Picks a supplier by the tag fixed at construction: tag 0 returns
 * SafeActivityEmbeddingComponentProvider.p(), and any other value returns nd.b().
 */
package androidx.window.embedding;

import com.chartboost.sdk.impl.nd;

import functions.Function0;

public final class e1_2 implements Function0 {
    public final int b;

    public e1_2(int i) {
        this.b = i;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.p();
            default:
                return nd.b();
        }
    }
}
