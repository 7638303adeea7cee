/*
 * Function1 that casts its argument to Offset and returns DragGestureDetectorKt.g of it.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.geometry.Offset;

public final class DragOffsetMapper implements functions.Function1 {

    @Override
    public final Object invoke(Object p0) {
        return DragGestureDetectorKt.g((Offset) p0);
    }
}
