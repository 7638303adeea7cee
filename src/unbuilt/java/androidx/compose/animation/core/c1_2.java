/*
 * Adapts an Offset to Function1 by forwarding it to VectorConvertersKt.p.
 */
package androidx.compose.animation.core;

import androidx.compose.ui.geometry.Offset;

import kotlin.jvm.functions.Function1;

public final class c1_2 implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return VectorConvertersKt.p((Offset) obj);
    }
}
