/*
 * A no-argument function with two branches. Kind 0 runs the input method manager implementation's
 * static a helper on the target; any other kind builds a message from a fixed prefix and the
 * target, which must then be a String.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.browser.trusted.c_2;

import dz.Function0;

public final class JsCommandSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public JsCommandSupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return InputMethodManagerImpl.a((InputMethodManagerImpl) this.target);
            default:
                return c_2.a("handleJsCommand - ", (String) this.target);
        }
    }
}
