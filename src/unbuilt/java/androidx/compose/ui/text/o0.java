/*
 * A two-argument saver callback that casts its arguments to SaverScope and LocaleList and returns
 * what SaversKt.M gives.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.intl.LocaleList;

import kotlin.jvm.functions.Function2;

public final class o0 implements Function2 {
   @Override
   public final Object invoke(Object scope, Object value) {
      return SaversKt.M((SaverScope) scope, (LocaleList) value);
   }
}
