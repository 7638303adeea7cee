/*
 * Function1 that combines a stored target with its argument: a State with an Offset, a
 * LazyStaggeredGridState with a Float, or, for any variant above 1, a Function1 with an
 * SQLiteStatement.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState;
import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Offset;
import androidx.room.RoomRawQuery;
import androidx.sqlite.SQLiteStatement;

public final class DraggableOffsetMapper implements functions.Function1 {
    public final Object target;
    public final int variant;

    public DraggableOffsetMapper(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.variant) {
            case 0:
                return Draggable2DKt.b((State) this.target, (Offset) p0);
            case 1:
                return LazyStaggeredGridState.c((LazyStaggeredGridState) this.target, (Float) p0);
            default:
                // Here the stored target is itself a Function1, which is handed to RoomRawQuery.b
                // together with the statement.
                return RoomRawQuery.b((functions.Function1) this.target, (SQLiteStatement) p0);
        }
    }
}
