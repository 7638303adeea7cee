/*
 * Forwards an AnimationVector2D to VectorConvertersKt.m, exposing that conversion as a Function1.
 */
package androidx.compose.animation.core;

import kotlin.jvm.functions.Function1;

public final class f1_2 implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return VectorConvertersKt.m((AnimationVector2D) obj);
    }
}
