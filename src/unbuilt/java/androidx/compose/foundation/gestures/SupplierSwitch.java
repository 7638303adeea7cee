/*
 * Function0 with no target that returns DragGestureDetectorKt.k for variant 0 and G9.b for every
 * other variant.
 */
package androidx.compose.foundation.gestures;

import com.inmobi.media.G9;

public final class SupplierSwitch implements functions.Function0 {
    public final int variant;

    public SupplierSwitch(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return DragGestureDetectorKt.k();
            default:
                return G9.b();
        }
    }
}
