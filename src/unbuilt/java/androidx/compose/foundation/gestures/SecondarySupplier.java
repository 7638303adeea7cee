/*
 * Function0 with no target: on each call, variant 0 returns DragGestureDetectorKt.n, and any other
 * variant returns tl_2.F.
 */
package androidx.compose.foundation.gestures;

import com.chartboost.sdk.impl.tl_2;

public final class SecondarySupplier implements functions.Function0 {
    public final int variant;

    public SecondarySupplier(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return DragGestureDetectorKt.n();
            default:
                return tl_2.F();
        }
    }
}
