/*
 * A two-argument saver callback that casts its arguments to SaverScope and TextDecoration and
 * returns SaversKt.p's result.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.TextDecoration;

import kotlin.jvm.functions.Function2;

public final class l implements Function2 {
   @Override
   public final Object invoke(Object scope, Object value) {
      return SaversKt.p((SaverScope) scope, (TextDecoration) value);
   }
}
