/*
 * Easing that passes each fraction to EasingFunctionsKt.e and returns its result.
 */
package androidx.compose.animation.core;

public final class g_2 implements Easing {
    @Override
    public final float transform(float f) {
        return EasingFunctionsKt.e(f);
    }
}
