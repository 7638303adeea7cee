/*
 * Adapts a TransformedTextFieldState and a downstream NotifyImeListener into one listener. Each
 * onChange call passes both captured objects, the old and new text snapshots and the flag to the
 * static TransformedTextFieldState.c, which produces the whole effect.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.TextFieldCharSequence;
import androidx.compose.foundation.text.input.TextFieldState;

public final class v3_2 implements TextFieldState.NotifyImeListener {
    /**
     * Downstream listener, passed to TransformedTextFieldState.c as its first argument.
     */
    public final TextFieldState.NotifyImeListener a;
    public final TransformedTextFieldState b;

    /**
     * The constructor takes the state first and the listener second, the reverse of the order in
     * which onChange passes them on.
     */
    public v3_2(TransformedTextFieldState transformedTextFieldState, TextFieldState.NotifyImeListener notifyImeListener) {
        this.a = notifyImeListener;
        this.b = transformedTextFieldState;
    }

    @Override // androidx.compose.foundation.text.input.TextFieldState.NotifyImeListener
    public final void onChange(TextFieldCharSequence textFieldCharSequence, TextFieldCharSequence textFieldCharSequence2, boolean imeFlag) {
        TransformedTextFieldState.c(this.a, this.b, textFieldCharSequence, textFieldCharSequence2, imeFlag);
    }
}
