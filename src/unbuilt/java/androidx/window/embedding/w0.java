/*
 * Picks a supplier by the constructor tag: tag 0 returns
 * SafeActivityEmbeddingComponentProvider.d0(), and any other value returns n1_2.q().
 */
package androidx.window.embedding;

import functions.Function0;

public final class w0 implements Function0 {
    public final int b;

    public w0(int i) {
        this.b = i;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.d0();
            default:
                return com.chartboost.sdk.impl.n1_2.q();
        }
    }
}
