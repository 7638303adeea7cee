/*
 * Captures a decorator modifier node and a flag. On each invoke it passes both, together with the
 * incoming fillable data, to the node's static x helper.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.ui.autofill.FillableData;

import dz.Function1;

public final class AutofillFunction implements Function1 {
    /**
     * Passed to x first, ahead of the node, and fixed for the lifetime of this instance.
     */
    public final boolean flag;
    public final TextFieldDecoratorModifierNode modifierNode;

    public AutofillFunction(TextFieldDecoratorModifierNode textFieldDecoratorModifierNode, boolean z) {
        this.flag = z;
        this.modifierNode = textFieldDecoratorModifierNode;
    }

    @Override
    public final Object invoke(Object obj) {
        return TextFieldDecoratorModifierNode.x(this.flag, this.modifierNode, (FillableData) obj);
    }
}
