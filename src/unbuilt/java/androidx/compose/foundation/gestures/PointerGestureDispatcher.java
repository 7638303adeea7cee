/*
 * Function1 that pairs a stored target with its argument: a DragGestureNode with a PointerType, a
 * publisher n with a c_2, or, for any variant above 1, an Ha with a bf_2.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.input.pointer.PointerType;

import com.inmobi.media.Ha;
import com.inmobi.media.bf_2;

public final class PointerGestureDispatcher implements functions.Function1 {

    public final Object target;
    public final int variant;

    public PointerGestureDispatcher(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        // Both the target and the argument are cast inside each branch, so each must match the
        // selected variant.
        switch (this.variant) {
            case 0:
                return DragGestureNode.a((DragGestureNode) this.target, (PointerType) obj);
            case 1:
                return com.moloco.sdk.internal.publisher.n.a((com.moloco.sdk.internal.publisher.n) this.target, (com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c_2) obj);
            default:
                return Ha.a((Ha) this.target, (bf_2) obj);
        }
    }
}
