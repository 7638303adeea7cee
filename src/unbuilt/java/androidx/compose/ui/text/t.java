/*
 * A functions.Function2 adapter that hands a SaverScope and a LinkAnnotation.Url to SaversKt.Y.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

public final class t implements functions.Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return SaversKt.Y((SaverScope) obj, (LinkAnnotation.Url) obj2);
    }
}
