/*
 * Adapts TransitionKt.c to Function1, casting its argument to a Function0 first.
 */
package androidx.compose.animation.core;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class q0 implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return TransitionKt.c((Function0) obj);
    }
}
