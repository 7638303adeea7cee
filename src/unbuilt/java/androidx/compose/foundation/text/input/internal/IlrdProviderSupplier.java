/*
 * A no-argument function with two branches. Kind 0 runs the core text field semantics node's
 * static a helper on the target; any other kind runs a static d helper on the other target type.
 */
package androidx.compose.foundation.text.input.internal;

import dz.Function0;

public final class IlrdProviderSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public IlrdProviderSupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        // Kind and target must match, since each branch casts target to its own type before
        // delegating.
        switch (this.kind) {
            case 0:
                return CoreTextFieldSemanticsModifierNode.a((CoreTextFieldSemanticsModifierNode) this.target);
            default:
                return com.moloco.sdk.internal.ilrd.provider.b_2.d((com.moloco.sdk.internal.ilrd.provider.b_2) this.target);
        }
    }
}
