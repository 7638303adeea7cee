/*
 * A two-argument saver callback that casts its arguments to SaverScope and Hyphens and returns
 * SaversKt.c's result.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.Hyphens;

import kotlin.jvm.functions.Function2;

public final class f0_2 implements Function2 {
   @Override
   public final Object invoke(Object scope, Object value) {
      return SaversKt.c((SaverScope) scope, (Hyphens) value);
   }
}
