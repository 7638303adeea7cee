/*
 * Picks a supplier by the constructor tag: tag 0 returns
 * SafeActivityEmbeddingComponentProvider.j(), and any other value returns l0.u().
 */
package androidx.window.embedding;

import functions.Function0;

public final class f0_2 implements Function0 {
    public final int b;

    public f0_2(int i) {
        this.b = i;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.j();
            default:
                return com.chartboost.sdk.impl.l0.u();
        }
    }
}
