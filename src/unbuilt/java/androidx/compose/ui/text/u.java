/*
 * A functions.Function2 adapter that casts its arguments to SaverScope and BaselineShift and
 * returns SaversKt.Z's result.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.BaselineShift;

public final class u implements functions.Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return SaversKt.Z((SaverScope) obj, (BaselineShift) obj2);
    }
}
