/*
 * Boxes a boolean check chosen by the constructor tag: tag 0 wraps
 * SafeActivityEmbeddingComponentProvider.v(), and any other value wraps o.c(), as Boolean.
 */
package androidx.window.embedding;

import com.chartboost.sdk.impl.o;

import functions.Function0;

public final class v1 implements Function0 {
    public final int b;

    public v1(int i) {
        this.b = i;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return Boolean.valueOf(SafeActivityEmbeddingComponentProvider.v());
            default:
                return Boolean.valueOf(o.c());
        }
    }
}
