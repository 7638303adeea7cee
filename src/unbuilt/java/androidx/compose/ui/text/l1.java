/*
 * A one-argument function returning Savers_androidKt.h applied to its argument.
 */
package androidx.compose.ui.text;

import kotlin.jvm.functions.Function1;

public final class l1 implements Function1 {
   @Override
   public final Object invoke(Object value) {
      return Savers_androidKt.h(value);
   }
}
