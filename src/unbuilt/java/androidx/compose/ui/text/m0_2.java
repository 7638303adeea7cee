/*
 * A two-argument callback casting to SaverScope and Offset, then returning SaversKt.K's result.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.geometry.Offset;

import kotlin.jvm.functions.Function2;

public final class m0_2 implements Function2 {
   @Override
   public final Object invoke(Object scope, Object value) {
      return SaversKt.K((SaverScope) scope, (Offset) value);
   }
}
