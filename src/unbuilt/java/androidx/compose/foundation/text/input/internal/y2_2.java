/*
 * Wraps one captured object and a selector so that invoke() can run one of three deferred static
 * calls, casting the object for the chosen call.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.browser.trusted.c_2;

import com.chartboost.sdk.impl.di_2;

import dz.Function0;

public final class y2_2 implements Function0 {
    // Selects which of the merged bodies invoke() runs.
    public final int b;
    public final Object c;

    public y2_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // dz.Function0
    public final Object invoke() {
        // Selector 1 formats a String with a fixed prefix; any value above 1 treats c as a di_2.
        switch (this.b) {
            case 0:
                return TextFieldDecoratorModifierNode.i((TextFieldDecoratorModifierNode) this.c);
            case 1:
                return c_2.a("Callback - onStorePicture: ", (String) this.c);
            default:
                return di_2.a((di_2) this.c);
        }
    }
}
