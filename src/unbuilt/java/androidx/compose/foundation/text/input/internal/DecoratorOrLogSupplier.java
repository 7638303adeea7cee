/*
 * A no-argument function with two branches. Kind 0 runs the decorator node's static o helper on
 * the target; any other kind builds a message from a fixed prefix and the target string.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.browser.trusted.c_2;

import dz.Function0;

public final class DecoratorOrLogSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public DecoratorOrLogSupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TextFieldDecoratorModifierNode.o((TextFieldDecoratorModifierNode) this.target);
            default:
                // Target must be a String in this branch, or the cast throws ClassCastException.
                return c_2.a("handleJsCommand - ", (String) this.target);
        }
    }
}
