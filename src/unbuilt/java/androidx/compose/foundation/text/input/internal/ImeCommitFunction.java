/*
 * Captures a text, a list of commands and an index. On each invoke it applies them to the given
 * text field buffer through ImeEditCommand_androidKt.b.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.TextFieldBuffer;

import java.util.List;

import dz.Function1;

public final class ImeCommitFunction implements Function1 {
    public final int index;
    public final List commands;
    public final String text;

    /**
     * The constructor takes index, text, list, while b takes text, list, index, buffer, so keep
     * both orders straight when changing either one.
     */
    public ImeCommitFunction(int i, String str, List list) {
        this.text = str;
        this.commands = list;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.index;
        TextFieldBuffer textFieldBuffer = (TextFieldBuffer) obj;
        return ImeEditCommand_androidKt.b(this.text, this.commands, i, textFieldBuffer);
    }
}
