/*
 * Forwards an AnimationVector2D to VectorConvertersKt.n so the conversion can serve as a
 * Function1.
 */
package androidx.compose.animation.core;

import kotlin.jvm.functions.Function1;

public final class d1 implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return VectorConvertersKt.n((AnimationVector2D) obj);
    }
}
