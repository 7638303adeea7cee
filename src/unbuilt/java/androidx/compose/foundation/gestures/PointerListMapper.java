/*
 * Function1 with no target: variant 0 casts its argument to PointerType for Draggable2DElement.a,
 * while any other variant casts it to List for LazyStaggeredGridState.b.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState;
import androidx.compose.ui.input.pointer.PointerType;

import java.util.List;

public final class PointerListMapper implements functions.Function1 {
    public final int variant;

    public PointerListMapper(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.variant) {
            case 0:
                return Draggable2DElement.a((PointerType) p0);
            default:
                return LazyStaggeredGridState.b((List) p0);
        }
    }
}
