/*
 * Function1 whose variant 0 casts its argument to Integer for AnchoredDraggableKt.a, while any
 * other variant passes it uncast to SaversKt.F.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.text.SaversKt;

public final class IntegerSaverMapper implements functions.Function1 {
    public final int variant;

    public IntegerSaverMapper(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.variant) {
            case 0:
                return AnchoredDraggableKt.a((Integer) p0);
            default:
                return SaversKt.F(p0);
        }
    }
}
