/*
 * A functions.Function2 adapter that casts its arguments to SaverScope and LineHeightStyle and
 * returns whatever SaversKt.l gives back.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.LineHeightStyle;

public final class r0_2 implements functions.Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return SaversKt.l((SaverScope) obj, (LineHeightStyle) obj2);
    }
}
