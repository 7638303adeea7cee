/*
 * Function1 whose variant 0 casts its argument to Offset for DragGestureDetectorKt.q, while any
 * other variant casts it to xi_2 and returns z7_2.a of it.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.geometry.Offset;

import com.inmobi.media.xi_2;
import com.inmobi.media.z7_2;

public final class OffsetMapper implements functions.Function1 {
    public final int variant;

    public OffsetMapper(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return DragGestureDetectorKt.q((Offset) obj);
            default:
                return z7_2.a((xi_2) obj);
        }
    }
}
