/*
 * Function1 that forwards its argument unchanged to AnchoredDraggableState.b.
 */
package androidx.compose.foundation.gestures;

public final class AnchoredStateBMapper implements functions.Function1 {

    @Override
    public final Object invoke(Object p0) {
        return AnchoredDraggableState.b(p0);
    }
}
