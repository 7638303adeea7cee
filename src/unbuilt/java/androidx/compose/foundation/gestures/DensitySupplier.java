/*
 * Function0 that defers one call on its stored target: with variant 0 the target is a Density
 * passed to AnchoredDraggableKt.d, and otherwise it is an s1 passed to s1.m.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.unit.Density;

public final class DensitySupplier implements functions.Function0 {
    public final Object target;
    public final int variant;

    public DensitySupplier(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return AnchoredDraggableKt.d((Density) this.target);
            default:
                return com.chartboost.sdk.impl.s1.m((com.chartboost.sdk.impl.s1) this.target);
        }
    }
}
