/*
 * Function0 that defers one call on a stored target: variant 0 reads an AnchoredDraggableState
 * through d, 1 calls Fj.a on an Fj, and all other values call s1.t on an s1.
 */
package androidx.compose.foundation.gestures;

import com.inmobi.media.Fj;

public final class FjSupplier implements functions.Function0 {
    public final Object target;
    public final int variant;

    public FjSupplier(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return AnchoredDraggableState.d((AnchoredDraggableState) this.target);
            case 1:
                return Fj.a((Fj) this.target);
            default:
                return com.chartboost.sdk.impl.s1.t((com.chartboost.sdk.impl.s1) this.target);
        }
    }
}
