/*
 * Defers one of three computations selected by b. The captured object c is a
 * TextFieldDecoratorModifierNode, a Density or a String, depending on the branch.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.browser.trusted.c_2;
import androidx.compose.material.BottomSheetState;
import androidx.compose.ui.unit.Density;

import dz.Function0;

public final class w2_2 implements Function0 {
    // Selects which of the merged bodies invoke() runs.
    public final int b;
    public final Object c;

    public w2_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // dz.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return TextFieldDecoratorModifierNode.m((TextFieldDecoratorModifierNode) this.c);
            case 1:
                // Selector 1 needs a Density, and BottomSheetState.b computes the result from it.
                return BottomSheetState.b((Density) this.c);
            default:
                return c_2.a("Callback - onOpenPrivacySheet: ", (String) this.c);
        }
    }
}
