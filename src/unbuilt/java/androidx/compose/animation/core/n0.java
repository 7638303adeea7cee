/*
 * Selector 0 passes a SeekableTransitionState to TransitionKt.d, and other selectors pass a
 * TextLayoutResult to TextKt.j.
 */
package androidx.compose.animation.core;

import androidx.compose.material.TextKt;
import androidx.compose.ui.text.TextLayoutResult;

import kotlin.jvm.functions.Function1;

public final class n0 implements Function1 {
    public final int b;

    public n0(int selector) {
        b = selector;
    }

    @Override
    public final Object invoke(Object value) {
        // One instance only ever takes one branch, because the selector is final.
        switch (b) {
            case 0:
                return TransitionKt.d((SeekableTransitionState) value);
            default:
                return TextKt.j((TextLayoutResult) value);
        }
    }
}
