/*
 * A functions.Function2 adapter that casts its arguments to SaverScope and FontWeight and returns
 * SaversKt.W's result.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.font.FontWeight;

public final class s_2 implements functions.Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return SaversKt.W((SaverScope) obj, (FontWeight) obj2);
    }
}
