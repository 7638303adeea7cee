/*
 * A two-argument saver callback that casts its arguments to SaverScope and TextAlign and returns
 * what SaversKt.C gives.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.TextAlign;

import kotlin.jvm.functions.Function2;

public final class a0_2 implements Function2 {
   @Override
   public final Object invoke(Object scope, Object value) {
      return SaversKt.C((SaverScope) scope, (TextAlign) value);
   }
}
