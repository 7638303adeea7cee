/*
 * Captures a command scope and two indices. On each invoke it passes start, end, the scope and the
 * incoming text field buffer to ImeEditCommand_androidKt.d.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.TextFieldBuffer;

import dz.Function1;

public final class ImeDeleteCommandFunction implements Function1 {
    public final int endIndex;
    public final ImeEditCommandScope commandScope;
    public final int startIndex;

    /**
     * The first int is stored as startIndex and the second as endIndex, even though the
     * assignments below run in a different order; d receives start first.
     */
    public ImeDeleteCommandFunction(ImeEditCommandScope imeEditCommandScope, int i, int i2) {
        this.commandScope = imeEditCommandScope;
        this.endIndex = i2;
        this.startIndex = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.endIndex;
        TextFieldBuffer textFieldBuffer = (TextFieldBuffer) obj;
        ImeEditCommandScope imeEditCommandScope = this.commandScope;
        return ImeEditCommand_androidKt.d(this.startIndex, i, imeEditCommandScope, textFieldBuffer);
    }
}
