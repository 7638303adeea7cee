/*
 * A no-argument function where each call returns the result of DragGestureDetectorKt.h.
 */
package androidx.compose.foundation.gestures;

import dz.Function0;

public final class DragDetectorDefaultSupplier2 implements Function0 {
    @Override
    public final Object invoke() {
        return DragGestureDetectorKt.h();
    }
}
