/*
 * Function0 that returns whatever DragGestureDetectorKt.b produces on each call.
 */
package androidx.compose.foundation.gestures;

public final class DragDetectorDefaultSupplier implements functions.Function0 {

    @Override
    public final Object invoke() {
        return DragGestureDetectorKt.b();
    }
}
