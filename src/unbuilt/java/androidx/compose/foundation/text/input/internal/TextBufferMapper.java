/*
 * A one-argument function whose argument type depends on kind. Kind 0 maps a text field buffer
 * through ImeEditCommand_androidKt.g, and kind 1 maps a list through SavedStateConfigurationKt.a.
 * Any other kind hands the argument to another static helper.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.TextFieldBuffer;
import androidx.savedstate.serialization.SavedStateConfigurationKt;

import com.chartboost.sdk.impl.ba_2;
import com.chartboost.sdk.impl.da_2;

import java.util.List;

import dz.Function1;

public final class TextBufferMapper implements Function1 {
    public final int kind;

    public TextBufferMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast per branch, so a caller must pass the type matching this instance's
        // kind.
        switch (this.kind) {
            case 0:
                return ImeEditCommand_androidKt.g((TextFieldBuffer) obj);
            case 1:
                return SavedStateConfigurationKt.a((List) obj);
            default:
                return ba_2.b((da_2) obj);
        }
    }
}
