/*
 * Easing that passes each fraction to EasingFunctionsKt.d and returns its result.
 */
package androidx.compose.animation.core;

public final class j implements Easing {
    @Override
    public final float transform(float f) {
        return EasingFunctionsKt.d(f);
    }
}
