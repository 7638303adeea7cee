/*
 * A functions.Function2 adapter that casts its arguments to SaverScope and a raw List for
 * SaversKt.g0.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

import java.util.List;

public final class w_2 implements functions.Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return SaversKt.g0((SaverScope) obj, (List) obj2);
    }
}
