/*
 * A no-argument function whose result depends on the kind fixed at construction.
 */
package androidx.compose.foundation.gestures;

import java.util.ArrayList;

import dz.Function0;

public final class DragDetectorSupplier2 implements Function0 {
    /**
     * Selects the branch: 0 and 1 have their own cases, and any other value takes the default.
     */
    public final int kind;

    public DragDetectorSupplier2(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return DragGestureDetectorKt.e();
            case 1:
                // Returns a fresh, empty list on every call, so two callers never share one list.
                return new ArrayList<>();
            default:
                return com.moloco.sdk.internal.p.a();
        }
    }
}
