/*
 * Adapts a three-argument function to DragGestureDetectorKt.p. It casts its arguments, in order,
 * to two pointer input changes and an offset.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;

import dz.Function3;

public final class DragPointerFunction implements Function3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return DragGestureDetectorKt.p((PointerInputChange) obj, (PointerInputChange) obj2, (Offset) obj3);
    }
}
