/*
 * Function1 that combines a stored target with its argument: variant 0 passes a State and a Float
 * to ScrollableStateKt.a, and any other variant passes a List and a PlacementScope to
 * PagerMeasureKt.e.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.foundation.pager.PagerMeasureKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.layout.Placeable;

import java.util.List;

public final class ScrollableStateMapper implements functions.Function1 {
    public final Object target;
    public final int variant;

    public ScrollableStateMapper(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.variant) {
            case 0:
                return ScrollableStateKt.a((State) this.target, (Float) p0);
            default:
                return PagerMeasureKt.e((List) this.target, (Placeable.PlacementScope) p0);
        }
    }
}
