/*
 * A functions.Function2 adapter that casts its arguments to SaverScope and LineHeightStyle.Trim
 * and returns the result of SaversKt.R.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.LineHeightStyle;

public final class t0_2 implements functions.Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return SaversKt.R((SaverScope) obj, (LineHeightStyle.Trim) obj2);
    }
}
