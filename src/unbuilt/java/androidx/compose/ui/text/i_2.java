/*
 * A two-argument callback casting to SaverScope and AnnotatedString and returning SaversKt.n's
 * result.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

import kotlin.jvm.functions.Function2;

public final class i_2 implements Function2 {
   @Override
   public final Object invoke(Object scope, Object value) {
      return SaversKt.n((SaverScope) scope, (AnnotatedString) value);
   }
}
