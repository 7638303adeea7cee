/*
 * Function1 with no captured state: variant 0 casts its argument to Offset for TransformableKt.a,
 * and any other variant casts it to DismissDirection for SwipeToDismissKt.b.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.material.DismissDirection;
import androidx.compose.material.SwipeToDismissKt;
import androidx.compose.ui.geometry.Offset;

public final class DismissDirectionMapper implements functions.Function1 {
    public final int variant;

    public DismissDirectionMapper(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.variant) {
            case 0:
                return TransformableKt.a((Offset) p0);
            default:
                return SwipeToDismissKt.b((DismissDirection) p0);
        }
    }
}
