/*
 * Function2 that passes a SaverScope and an AnchoredDraggableState to the companion's b and
 * returns its result.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.runtime.saveable.SaverScope;

public final class SaverFunctionB implements functions.Function2 {

    @Override
    public final Object invoke(Object p0, Object p1) {
        return ((AnchoredDraggableState.Companion) null).b((SaverScope) p0, (AnchoredDraggableState) p1);
    }
}
