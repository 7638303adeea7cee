/*
 * Captures a command scope and a start and end index. On each invoke it hands them, with the
 * incoming text field buffer, to ImeEditCommand_androidKt.c.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.TextFieldBuffer;

import dz.Function1;

public final class ImeSetSelectionFunction implements Function1 {
    public final int endIndex;
    public final ImeEditCommandScope commandScope;
    public final int startIndex;

    /**
     * The first int becomes startIndex and the second endIndex; c receives them in that order,
     * followed by the scope and the buffer.
     */
    public ImeSetSelectionFunction(ImeEditCommandScope imeEditCommandScope, int i, int i2) {
        this.startIndex = i;
        this.endIndex = i2;
        this.commandScope = imeEditCommandScope;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.startIndex;
        int i2 = this.endIndex;
        ImeEditCommandScope imeEditCommandScope = this.commandScope;
        return ImeEditCommand_androidKt.c(i, i2, imeEditCommandScope, (TextFieldBuffer) obj);
    }
}
