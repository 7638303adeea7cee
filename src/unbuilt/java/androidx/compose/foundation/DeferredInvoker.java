/*
 * Function0 that, on invoke, applies one of two calls to the stored target; variant 0 treats it as
 * a ScrollNode, and any other variant treats it as an na_2 given the label IncompleteLogFinalizer.
 */
package androidx.compose.foundation;

import com.inmobi.media.na_2;

public final class DeferredInvoker implements functions.Function0 {
    public final Object target;
    public final int variant;

    public DeferredInvoker(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return ScrollNode.b((ScrollNode) this.target);
            default:
                return na_2.a((na_2) this.target, "IncompleteLogFinalizer");
        }
    }
}
