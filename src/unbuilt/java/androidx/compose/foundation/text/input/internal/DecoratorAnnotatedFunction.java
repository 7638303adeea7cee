/*
 * Binds a decorator modifier node and a flag. On each invoke it passes the flag, the node and the
 * incoming annotated string to the node's static c helper and returns c's result.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.ui.text.AnnotatedString;

import dz.Function1;

public final class DecoratorAnnotatedFunction implements Function1 {
    /**
     * Given to c first, before the node, and fixed for the lifetime of this instance.
     */
    public final boolean flag;
    public final TextFieldDecoratorModifierNode modifierNode;

    public DecoratorAnnotatedFunction(TextFieldDecoratorModifierNode textFieldDecoratorModifierNode, boolean z) {
        this.flag = z;
        this.modifierNode = textFieldDecoratorModifierNode;
    }

    @Override
    public final Object invoke(Object obj) {
        TextFieldDecoratorModifierNode textFieldDecoratorModifierNode = this.modifierNode;
        return TextFieldDecoratorModifierNode.c(this.flag, textFieldDecoratorModifierNode, (AnnotatedString) obj);
    }
}
