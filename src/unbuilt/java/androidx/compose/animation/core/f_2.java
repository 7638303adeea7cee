/*
 * Easing that passes each fraction unchanged to EasingFunctionsKt.a.
 */
package androidx.compose.animation.core;

public final class f_2 implements Easing {
    @Override
    public final float transform(float f) {
        return EasingFunctionsKt.a(f);
    }
}
