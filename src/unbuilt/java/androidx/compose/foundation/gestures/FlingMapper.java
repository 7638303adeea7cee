/*
 * Casts its argument to Float and returns TargetedFlingBehaviorKt.a of it.
 */
package androidx.compose.foundation.gestures;

public final class FlingMapper implements functions.Function1 {

    @Override
    public final Object invoke(Object p0) {
        return TargetedFlingBehaviorKt.a((Float) p0);
    }
}
