/*
 * A functions.Function2 adapter that casts its arguments to SaverScope and Shadow and returns
 * SaversKt.v's result.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.graphics.Shadow;

public final class y_2 implements functions.Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return SaversKt.v((SaverScope) obj, (Shadow) obj2);
    }
}
