/*
 * A one-argument function with two branches. Kind 0 passes an IME action to a static helper of the
 * legacy text input method request; any other kind passes a Context to a different static helper.
 */
package androidx.compose.foundation.text.input.internal;

import android.content.Context;

import androidx.compose.ui.text.input.ImeAction;

import com.chartboost.sdk.impl.y7_2;

import dz.Function1;

public final class ImeActionFunction implements Function1 {
    public final int kind;

    public ImeActionFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return LegacyTextInputMethodRequest.b((ImeAction) obj);
            default:
                return y7_2.a((Context) obj);
        }
    }
}
