/*
 * A functions.Function2 adapter that casts its arguments to SaverScope and LineHeightStyle.Mode
 * and returns the result of SaversKt.V.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.LineHeightStyle;

public final class w0 implements functions.Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return SaversKt.V((SaverScope) obj, (LineHeightStyle.Mode) obj2);
    }
}
