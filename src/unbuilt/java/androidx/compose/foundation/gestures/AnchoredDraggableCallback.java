/*
 * Function1 that passes its argument straight to AnchoredDraggableKt.c and returns that result.
 */
package androidx.compose.foundation.gestures;

public final class AnchoredDraggableCallback implements functions.Function1 {

    @Override
    public final Object invoke(Object p0) {
        return AnchoredDraggableKt.c(p0);
    }
}
