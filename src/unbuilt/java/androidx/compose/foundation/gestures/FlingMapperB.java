/*
 * Function1 whose variant 0 passes its argument uncast to the AnchoredDraggableState companion's
 * e, while any other variant casts it to Fi for xi_2.c.
 */
package androidx.compose.foundation.gestures;

import com.inmobi.media.Fi;
import com.inmobi.media.xi_2;

public final class FlingMapperB implements functions.Function1 {
    public final int variant;

    public FlingMapperB(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.variant) {
            case 0:
                return ((AnchoredDraggableState.Companion) null).e(p0);
            default:
                return xi_2.c((Fi) p0);
        }
    }
}
