/*
 * Picks a supplier by the constructor tag: tag 0 returns
 * SafeActivityEmbeddingComponentProvider.O(), and any other value returns l6_2.b().
 */
package androidx.window.embedding;

import com.chartboost.sdk.impl.l6_2;

import functions.Function0;

public final class h0_2 implements Function0 {
    public final int b;

    public h0_2(int i) {
        this.b = i;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.O();
            default:
                return l6_2.b();
        }
    }
}
