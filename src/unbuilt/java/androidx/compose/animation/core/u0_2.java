/*
 * Selector 0 converts an Integer through VectorConvertersKt.l, and other selectors pass a String
 * to e_2.b.
 */
package androidx.compose.animation.core;

import kotlin.jvm.functions.Function1;

public final class u0_2 implements Function1 {
    public final int b;

    public u0_2(int selector) {
        b = selector;
    }

    @Override
    public final Object invoke(Object value) {
        // A cast failure surfaces as ClassCastException before either call runs.
        switch (b) {
            case 0:
                return VectorConvertersKt.l((Integer) value);
            default:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.e_2.b((String) value);
        }
    }
}
