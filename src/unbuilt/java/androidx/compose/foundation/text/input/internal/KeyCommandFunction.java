/*
 * A one-argument function whose target and argument types both depend on kind. Kind 0 hands a key
 * command to the decorator node's A helper; any other kind hands a density, along with a state
 * target, to a tab row defaults helper.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.KeyCommand;
import androidx.compose.material.TabRowDefaults;
import androidx.compose.runtime.State;
import androidx.compose.ui.unit.Density;

import dz.Function1;

public final class KeyCommandFunction implements Function1 {
    public final int kind;
    public final Object target;

    public KeyCommandFunction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // Target and argument are cast per branch, so they must match the kind or a
        // ClassCastException follows on invoke.
        switch (this.kind) {
            case 0:
                return TextFieldDecoratorModifierNode.A((TextFieldDecoratorModifierNode) this.target, (KeyCommand) obj);
            default:
                return TabRowDefaults.c((State) this.target, (Density) obj);
        }
    }
}
