/*
 * Easing that passes each fraction to EasingFunctionsKt.b and returns its result.
 */
package androidx.compose.animation.core;

public final class i_2 implements Easing {
    @Override
    public final float transform(float f) {
        return EasingFunctionsKt.b(f);
    }
}
