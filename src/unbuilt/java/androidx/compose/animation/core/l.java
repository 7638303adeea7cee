/*
 * Easing that passes each fraction to EasingKt.a and returns its result.
 */
package androidx.compose.animation.core;

public final class l implements Easing {
    @Override
    public final float transform(float f) {
        return EasingKt.a(f);
    }
}
