/*
 * Runs one of three no-argument actions chosen by kind, each on the target given at construction.
 * The actions are a decorator-node helper, showing a consent activity's background, and building
 * an error message.
 */
package androidx.compose.foundation.text.input.internal;

import com.lorrafen.consent2.ui.consent.ConsentActivity;

import dz.Function0;

import ny.Unit;

public final class ConsentOrErrorSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public ConsentOrErrorSupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        // Target is cast inside each branch, so kind and target must match or the cast throws
        // ClassCastException.
        switch (i) {
            case 0:
                return TextFieldDecoratorModifierNode.z((TextFieldDecoratorModifierNode) obj);
            case 1:
                ConsentActivity consentActivity = (ConsentActivity) obj;
                int i2 = ConsentActivity.DEFAULT_VALUE;
                consentActivity.showBackground();
                // Returns Unit so that a side-effect-only action still fits the value-returning
                // function interface.
                return Unit.INSTANCE;
            default:
                // Any kind other than 0 or 1 lands here. String concatenation turns a null target
                // into the text null.
                return "Callback - onError: " + ((io.bidmachine.iab.b_2) obj);
        }
    }
}
