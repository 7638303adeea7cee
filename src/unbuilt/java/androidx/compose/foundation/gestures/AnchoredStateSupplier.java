/*
 * Function0 that, by variant, reads from an AnchoredDraggableState, refreshes identifiers on a
 * ConsentManager3, or calls s1.v; values other than 0 and 1 all take the s1 path.
 */
package androidx.compose.foundation.gestures;

import app.consent2.ConsentManager3;

import base.Unit;

public final class AnchoredStateSupplier implements functions.Function0 {
    public final Object target;
    public final int variant;

    public AnchoredStateSupplier(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return AnchoredDraggableState.a((AnchoredDraggableState) this.target);
            // Calls updateIdentifiers for its side effect and then yields Unit, so the lambda
            // still returns a value.
            case 1:
                ((ConsentManager3) this.target).updateIdentifiers();
                return Unit.INSTANCE;
            default:
                return com.chartboost.sdk.impl.s1.v((com.chartboost.sdk.impl.s1) this.target);
        }
    }
}
