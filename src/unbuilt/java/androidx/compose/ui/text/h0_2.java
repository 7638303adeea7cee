/*
 * A two-argument saver callback that casts its arguments to SaverScope and FontStyle and returns
 * what SaversKt.m gives.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.font.FontStyle;

import kotlin.jvm.functions.Function2;

public final class h0_2 implements Function2 {
   @Override
   public final Object invoke(Object scope, Object value) {
      return SaversKt.m((SaverScope) scope, (FontStyle) value);
   }
}
