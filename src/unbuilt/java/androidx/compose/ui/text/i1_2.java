/*
 * A two-argument saver callback that casts its arguments to SaverScope and LineBreak and returns
 * what Savers_androidKt.g gives.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.LineBreak;

import kotlin.jvm.functions.Function2;

public final class i1_2 implements Function2 {
   @Override
   public final Object invoke(Object scope, Object value) {
      return Savers_androidKt.g((SaverScope) scope, (LineBreak) value);
   }
}
