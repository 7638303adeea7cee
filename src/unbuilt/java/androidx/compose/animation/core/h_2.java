/*
 * Easing that passes each fraction to EasingFunctionsKt.f and returns its result.
 */
package androidx.compose.animation.core;

public final class h_2 implements Easing {
    @Override
    public final float transform(float f) {
        return EasingFunctionsKt.f(f);
    }
}
