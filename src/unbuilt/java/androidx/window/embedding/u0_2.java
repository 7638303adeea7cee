/*
 * Picks a supplier by the tag fixed at construction: tag 0 returns
 * SafeActivityEmbeddingComponentProvider.R(), and any other value returns ExclusionReason.d().
 */
package androidx.window.embedding;

import com.chartboost.sdk.internal.vast.ExclusionReason;

import functions.Function0;

public final class u0_2 implements Function0 {
    public final int b;

    public u0_2(int i) {
        this.b = i;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.R();
            default:
                return ExclusionReason.d();
        }
    }
}
