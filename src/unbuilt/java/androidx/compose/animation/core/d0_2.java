/*
 * Selector 0 passes an AnimationScope to SuspendAnimationKt.i, and any other selector passes a
 * TextLayoutResult to ClickableTextKt.a.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.text.ClickableTextKt;
import androidx.compose.ui.text.TextLayoutResult;

import kotlin.jvm.functions.Function1;

public final class d0_2 implements Function1 {
    public final int b;

    public d0_2(int selector) {
        b = selector;
    }

    @Override
    public final Object invoke(Object value) {
        // The selector is fixed at construction, so one instance always takes the same branch.
        switch (b) {
            case 0:
                return SuspendAnimationKt.i((AnimationScope) value);
            default:
                return ClickableTextKt.a((TextLayoutResult) value);
        }
    }
}
