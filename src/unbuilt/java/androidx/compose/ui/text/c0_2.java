/*
 * A two-argument saver callback that casts its arguments to SaverScope and TextDirection and
 * returns what SaversKt.h0 gives.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.TextDirection;

import kotlin.jvm.functions.Function2;

public final class c0_2 implements Function2 {
   @Override
   public final Object invoke(Object scope, Object value) {
      return SaversKt.h0((SaverScope) scope, (TextDirection) value);
   }
}
