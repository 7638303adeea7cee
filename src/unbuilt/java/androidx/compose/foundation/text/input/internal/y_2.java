/*
 * Defers one of two static calls, either on a CoreTextFieldSemanticsModifierNode or on a u6_2,
 * chosen by the selector.
 */
package androidx.compose.foundation.text.input.internal;

import com.chartboost.sdk.impl.u6_2;

import dz.Function0;

public final class y_2 implements Function0 {
    // Selects which of the merged bodies invoke() runs.
    public final int b;
    public final Object c;

    public y_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // dz.Function0
    public final Object invoke() {
        // Any selector other than 0 takes the u6_2 branch.
        switch (this.b) {
            case 0:
                return CoreTextFieldSemanticsModifierNode.k((CoreTextFieldSemanticsModifierNode) this.c);
            default:
                return u6_2.b((u6_2) this.c);
        }
    }
}
