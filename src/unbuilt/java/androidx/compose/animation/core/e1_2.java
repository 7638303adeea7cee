/*
 * Selector 0 forwards an IntOffset to VectorConvertersKt.k, and other selectors forward a
 * DrawerValue to DrawerState.c.
 */
package androidx.compose.animation.core;

import androidx.compose.material.DrawerState;
import androidx.compose.material.DrawerValue;
import androidx.compose.ui.unit.IntOffset;

import kotlin.jvm.functions.Function1;

public final class e1_2 implements Function1 {
    public final int b;

    public e1_2(int selector) {
        b = selector;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument must match the type of the chosen branch, or the cast throws.
        switch (b) {
            case 0:
                return VectorConvertersKt.k((IntOffset) value);
            default:
                return DrawerState.c((DrawerValue) value);
        }
    }
}
