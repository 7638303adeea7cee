/*
 * Function0 that returns whatever DragGestureDetectorKt.c produces on each call.
 */
package androidx.compose.foundation.gestures;

public final class DragDetectorSupplier implements functions.Function0 {

    @Override
    public final Object invoke() {
        return DragGestureDetectorKt.c();
    }
}
