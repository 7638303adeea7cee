/*
 * A no-argument function with two branches. Kind 0 runs the core semantics node's static g helper
 * on the target; any other kind runs a static c helper on the other target type.
 */
package androidx.compose.foundation.text.input.internal;

import dz.Function0;

public final class CoreSemanticsSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public CoreSemanticsSupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        // Kind and target must agree, because each branch casts target to its own type.
        switch (this.kind) {
            case 0:
                return CoreTextFieldSemanticsModifierNode.g((CoreTextFieldSemanticsModifierNode) this.target);
            default:
                return com.moloco.sdk.internal.ilrd.provider.a_2.c((com.moloco.sdk.internal.ilrd.provider.a_2) this.target);
        }
    }
}
