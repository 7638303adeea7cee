/*
 * A functions.Function2 adapter that casts its arguments to SaverScope and
 * LineHeightStyle.Alignment and returns the result of SaversKt.O.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.LineHeightStyle;

public final class s0_2 implements functions.Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return SaversKt.O((SaverScope) obj, (LineHeightStyle.Alignment) obj2);
    }
}
