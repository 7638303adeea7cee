/*
 * Forwards an AnimationVector2D to VectorConvertersKt.h, exposing that conversion as a Function1.
 */
package androidx.compose.animation.core;

import kotlin.jvm.functions.Function1;

public final class h1 implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return VectorConvertersKt.h((AnimationVector2D) obj);
    }
}
