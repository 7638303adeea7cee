/*
 * Exposes SuspendAnimationKt.f as a Function1 that takes an AnimationScope.
 */
package androidx.compose.animation.core;

import kotlin.jvm.functions.Function1;

public final class y_2 implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return SuspendAnimationKt.f((AnimationScope) obj);
    }
}
