/*
 * Function1 that casts its argument to Velocity and returns Draggable2DKt.c of it.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.unit.Velocity;

public final class VelocityMapper implements functions.Function1 {

    @Override
    public final Object invoke(Object p0) {
        return Draggable2DKt.c((Velocity) p0);
    }
}
