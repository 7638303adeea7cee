/*
 * Function1 with three targets chosen by variant: an Offset for Draggable2DKt.a, a BackdropValue
 * for BackdropScaffoldKt.j, and, for every other variant, an SQLiteStatement for RoomRawQuery.a.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.material.BackdropScaffoldKt;
import androidx.compose.material.BackdropValue;
import androidx.compose.ui.geometry.Offset;
import androidx.room.RoomRawQuery;
import androidx.sqlite.SQLiteStatement;

public final class DraggableMapper implements functions.Function1 {
    public final int variant;

    public DraggableMapper(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object p0) {
        // The argument is cast inside each branch, so its type must match the branch the variant
        // selects.
        switch (this.variant) {
            case 0:
                return Draggable2DKt.a((Offset) p0);
            case 1:
                return BackdropScaffoldKt.j((BackdropValue) p0);
            default:
                return RoomRawQuery.a((SQLiteStatement) p0);
        }
    }
}
