/*
 * Easing that passes each fraction to EasingFunctionsKt.c and returns its result.
 */
package androidx.compose.animation.core;

public final class k implements Easing {
    @Override
    public final float transform(float f) {
        return EasingFunctionsKt.c(f);
    }
}
