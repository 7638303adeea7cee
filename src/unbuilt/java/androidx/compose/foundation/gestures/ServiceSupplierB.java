/*
 * Function0 with no target: variant 0 calls DragGestureDetectorKt.f, 1 calls p.e, and any higher
 * variant calls u2_2.f.
 */
package androidx.compose.foundation.gestures;

import com.chartboost.sdk.impl.u2_2;

public final class ServiceSupplierB implements functions.Function0 {
    public final int variant;

    public ServiceSupplierB(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return DragGestureDetectorKt.f();
            case 1:
                return com.moloco.sdk.internal.p.e();
            default:
                return u2_2.f();
        }
    }
}
