/*
 * Adapts a two-argument function interface to the anchored draggable state's companion method d.
 * It casts its untyped arguments to a saver scope and a state before the call.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.runtime.saveable.SaverScope;

import dz.Function2;

public final class AnchoredSaverFunction implements Function2 {
    @Override
    public final Object invoke(Object saverScope, Object anchoredDraggable) {
        return ((AnchoredDraggableState.Companion) null).d((SaverScope) saverScope, (AnchoredDraggableState) anchoredDraggable);
    }
}
