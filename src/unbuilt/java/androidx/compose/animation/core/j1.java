/*
 * Selector 0 passes an AnimationVector4D to VectorConvertersKt.q, and any other selector passes an
 * EmbeddingBackend to EmbeddingBackend.Companion.b.
 */
package androidx.compose.animation.core;

import androidx.window.embedding.EmbeddingBackend;

import kotlin.jvm.functions.Function1;

public final class j1 implements Function1 {
    public final int b;

    public j1(int selector) {
        b = selector;
    }

    @Override
    public final Object invoke(Object value) {
        // The selector never changes after construction.
        switch (b) {
            case 0:
                return VectorConvertersKt.q((AnimationVector4D) value);
            default:
                return EmbeddingBackend.Companion.b((EmbeddingBackend) value);
        }
    }
}
