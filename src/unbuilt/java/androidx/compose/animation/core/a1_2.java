/*
 * Adapts a Size to Function1 by forwarding it to VectorConvertersKt.c and returning the result.
 */
package androidx.compose.animation.core;

import androidx.compose.ui.geometry.Size;

import kotlin.jvm.functions.Function1;

public final class a1_2 implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return VectorConvertersKt.c((Size) obj);
    }
}
