/*
 * A two-argument saver callback that casts its arguments to SaverScope and TextIndent and returns
 * what SaversKt.e gives.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.TextIndent;

import kotlin.jvm.functions.Function2;

public final class p implements Function2 {
   @Override
   public final Object invoke(Object scope, Object value) {
      return SaversKt.e((SaverScope) scope, (TextIndent) value);
   }
}
