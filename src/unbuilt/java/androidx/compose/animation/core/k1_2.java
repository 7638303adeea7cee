/*
 * Three-way dispatch on a fixed selector: 0 converts an AnimationVector1D through
 * VectorConvertersKt.j, 1 passes an EmbeddingBackend to its companion's a, and any other value
 * passes a Context to kk_2.e.
 */
package androidx.compose.animation.core;

import android.content.Context;

import androidx.window.embedding.EmbeddingBackend;

import com.chartboost.sdk.impl.kk_2;

import kotlin.jvm.functions.Function1;

public final class k1_2 implements Function1 {
    public final int b;

    public k1_2(int selector) {
        b = selector;
    }

    @Override
    public final Object invoke(Object value) {
        switch (b) {
            case 0:
                return VectorConvertersKt.j((AnimationVector1D) value);
            case 1:
                return EmbeddingBackend.Companion.a((EmbeddingBackend) value);
            default:
                return kk_2.e((Context) value);
        }
    }
}
