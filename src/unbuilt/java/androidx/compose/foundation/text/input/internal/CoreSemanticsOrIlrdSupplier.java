/*
 * A no-argument function with two branches. Kind 0 delegates to the static j helper of the core
 * text field semantics node held as target; any other kind delegates to the static c helper of the
 * other target type.
 */
package androidx.compose.foundation.text.input.internal;

import dz.Function0;

public final class CoreSemanticsOrIlrdSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public CoreSemanticsOrIlrdSupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        // Target is cast per branch, so the kind and target pair must match or ClassCastException
        // follows on invoke.
        switch (this.kind) {
            case 0:
                return CoreTextFieldSemanticsModifierNode.j((CoreTextFieldSemanticsModifierNode) this.target);
            default:
                return com.moloco.sdk.internal.ilrd.provider.b_2.c((com.moloco.sdk.internal.ilrd.provider.b_2) this.target);
        }
    }
}
