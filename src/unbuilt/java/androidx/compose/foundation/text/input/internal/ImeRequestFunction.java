/*
 * A one-argument function with two branches. Kind 0 passes a list to a legacy input request
 * helper; any other kind passes its raw argument to a swipeable state helper.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.material.SwipeableState;

import java.util.List;

import dz.Function1;

public final class ImeRequestFunction implements Function1 {
    public final int kind;

    public ImeRequestFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return LegacyTextInputMethodRequest.c((List) obj);
            default:
                return SwipeableState.d(obj);
        }
    }
}
