/*
 * A two-argument saver callback that casts its arguments to SaverScope and TextUnitType and
 * returns what SaversKt.u gives.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.unit.TextUnitType;

import kotlin.jvm.functions.Function2;

public final class l0 implements Function2 {
   @Override
   public final Object invoke(Object scope, Object value) {
      return SaversKt.u((SaverScope) scope, (TextUnitType) value);
   }
}
