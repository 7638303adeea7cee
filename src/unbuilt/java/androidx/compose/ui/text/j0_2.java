/*
 * A two-argument saver callback that casts its arguments to SaverScope and FontSynthesis and
 * returns what SaversKt.i gives.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.font.FontSynthesis;

import kotlin.jvm.functions.Function2;

public final class j0_2 implements Function2 {
   @Override
   public final Object invoke(Object scope, Object value) {
      return SaversKt.i((SaverScope) scope, (FontSynthesis) value);
   }
}
