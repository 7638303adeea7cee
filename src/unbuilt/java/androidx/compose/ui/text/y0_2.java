/*
 * A functions.Function2 adapter that casts its arguments to SaverScope and VerbatimTtsAnnotation
 * for SaversKt.r.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

public final class y0_2 implements functions.Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return SaversKt.r((SaverScope) obj, (VerbatimTtsAnnotation) obj2);
    }
}
