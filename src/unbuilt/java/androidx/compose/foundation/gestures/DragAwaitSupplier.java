/*
 * Supplies, on each invoke, whatever DragGestureDetectorKt.a returns.
 */
package androidx.compose.foundation.gestures;

import dz.Function0;

public final class DragAwaitSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return DragGestureDetectorKt.a();
    }
}
