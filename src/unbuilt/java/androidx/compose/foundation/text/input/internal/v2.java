/*
 * Lets one no-argument function class defer one of three static calls. The selector picks the
 * call, and the captured object is cast to the type that call needs.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.browser.trusted.c_2;

import com.chartboost.sdk.impl.zg_2;

import dz.Function0;

public final class v2 implements Function0 {
    // Selects which of the merged bodies invoke() runs.
    public final int b;
    public final Object c;

    public v2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // dz.Function0
    public final Object invoke() {
        // Case 1 expects c to be a String, and any selector above 1 expects a chartboost m1_2.
        switch (this.b) {
            case 0:
                return TextFieldDecoratorModifierNode.t((TextFieldDecoratorModifierNode) this.c);
            case 1:
                return c_2.a("Callback - onOpen: ", (String) this.c);
            default:
                return zg_2.a((com.chartboost.sdk.impl.m1_2) this.c);
        }
    }
}
