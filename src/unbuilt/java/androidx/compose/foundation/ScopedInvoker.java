/*
 * Function0 that defers one call on a stored target, picked by variant: 0 goes to ScrollNode.d, 1
 * goes to SafeWindowLayoutComponentProvider.c, and every other value goes to na_2.a.
 */
package androidx.compose.foundation;

import androidx.window.layout.SafeWindowLayoutComponentProvider;

import com.inmobi.media.na_2;

public final class ScopedInvoker implements functions.Function0 {
    public final Object target;
    public final int variant;

    public ScopedInvoker(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // The target is cast only here, so a mismatched target fails with ClassCastException when
        // invoked, not when constructed.
        switch (this.variant) {
            case 0:
                return ScrollNode.d((ScrollNode) this.target);
            case 1:
                return SafeWindowLayoutComponentProvider.c((SafeWindowLayoutComponentProvider) this.target);
            default:
                return na_2.a((na_2) this.target);
        }
    }
}
