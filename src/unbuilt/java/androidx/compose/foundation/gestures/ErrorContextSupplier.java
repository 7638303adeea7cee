/*
 * Function0 with no target whose variant picks a zero-argument factory: 0 calls
 * DragGestureDetectorKt.l, 1 calls CompositionErrorContextKt.a, and any other value calls F.b.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.runtime.tooling.CompositionErrorContextKt;

import com.moloco.sdk.internal.ortb.model.F;

public final class ErrorContextSupplier implements functions.Function0 {
    public final int variant;

    public ErrorContextSupplier(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return DragGestureDetectorKt.l();
            case 1:
                return CompositionErrorContextKt.a();
            default:
                return F.b();
        }
    }
}
