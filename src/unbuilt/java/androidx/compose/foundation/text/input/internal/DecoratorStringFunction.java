/*
 * Binds a decorator modifier node and a flag. On each invoke it passes the flag, the node and the
 * incoming annotated string to the node's static l helper and returns its result.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.ui.text.AnnotatedString;

import dz.Function1;

public final class DecoratorStringFunction implements Function1 {
    /**
     * Given to l first, ahead of the node, and never changed after construction.
     */
    public final boolean flag;
    public final TextFieldDecoratorModifierNode modifierNode;

    public DecoratorStringFunction(TextFieldDecoratorModifierNode textFieldDecoratorModifierNode, boolean z) {
        this.flag = z;
        this.modifierNode = textFieldDecoratorModifierNode;
    }

    @Override
    public final Object invoke(Object obj) {
        TextFieldDecoratorModifierNode textFieldDecoratorModifierNode = this.modifierNode;
        return TextFieldDecoratorModifierNode.l(this.flag, textFieldDecoratorModifierNode, (AnnotatedString) obj);
    }
}
