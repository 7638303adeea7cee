/*
 * Function0 with no target whose variant picks a factory; variant 2 builds a new StateHolder on
 * every invoke, and values 3 and above call u2_2.i.
 */
package androidx.compose.foundation.gestures;

import app.state2.StateHolder;

import com.chartboost.sdk.impl.u2_2;

public final class ServiceSupplier implements functions.Function0 {
    public final int variant;

    public ServiceSupplier(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return DragGestureDetectorKt.s();
            case 1:
                return com.moloco.sdk.internal.p.d();
            case 2:
                return new StateHolder();
            default:
                return u2_2.i();
        }
    }
}
