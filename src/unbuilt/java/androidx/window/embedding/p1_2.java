/*
 * Picks a supplier by the tag fixed at construction: tag 0 returns
 * SafeActivityEmbeddingComponentProvider.J(), and any other value returns
 * InterruptionController.k().
 */
package androidx.window.embedding;

import com.chartboost.sdk.internal.interruption.InterruptionController;

import functions.Function0;

public final class p1_2 implements Function0 {
    public final int b;

    public p1_2(int i) {
        this.b = i;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.J();
            default:
                return InterruptionController.k();
        }
    }
}
