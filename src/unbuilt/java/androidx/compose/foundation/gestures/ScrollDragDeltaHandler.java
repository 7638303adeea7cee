/*
 * Function1 that feeds each DragDelta to drag$2$1.c along with the stored scope and logic; c takes
 * scope first, even though the constructor takes logic first.
 */
package androidx.compose.foundation.gestures;

public final class ScrollDragDeltaHandler implements functions.Function1 {
    public final NestedScrollScope scope;
    public final ScrollingLogic logic;

    public ScrollDragDeltaHandler(ScrollingLogic logic, NestedScrollScope scope) {
        this.scope = scope;
        this.logic = logic;
    }

    @Override
    public final Object invoke(Object p0) {
        return ScrollableNode$drag$2$1.c(this.scope, this.logic, (DragEvent.DragDelta) p0);
    }
}
