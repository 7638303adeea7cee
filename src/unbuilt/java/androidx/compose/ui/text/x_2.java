/*
 * A functions.Function2 adapter that hands a SaverScope and a TextRange to SaversKt.X.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

public final class x_2 implements functions.Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return SaversKt.X((SaverScope) obj, (TextRange) obj2);
    }
}
