/*
 * A no-argument function with two branches. Kind 0 runs the decorator node's static f helper on
 * the target; any other kind runs a static a helper on the other target type.
 */
package androidx.compose.foundation.text.input.internal;

import dz.Function0;

public final class DecoratorSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public DecoratorSupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        // Each branch casts target to its own type, so kind and target must be paired correctly.
        switch (this.kind) {
            case 0:
                return TextFieldDecoratorModifierNode.f((TextFieldDecoratorModifierNode) this.target);
            default:
                return kotlinx.serialization.internal.d2_2.a((kotlinx.serialization.internal.d2_2) this.target);
        }
    }
}
