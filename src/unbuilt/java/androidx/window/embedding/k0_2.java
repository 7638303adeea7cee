/*
 * Wraps SafeActivityEmbeddingComponentProvider.h as a Function0 that returns its result on every
 * invoke.
 */
package androidx.window.embedding;

import functions.Function0;

public final class k0_2 implements Function0 {
    @Override // functions.Function0
    public final Object invoke() {
        return SafeActivityEmbeddingComponentProvider.h();
    }
}
