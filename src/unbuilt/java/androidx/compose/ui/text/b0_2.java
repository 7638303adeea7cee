/*
 * A one-argument function returning SaversKt.h applied to its argument.
 */
package androidx.compose.ui.text;

import kotlin.jvm.functions.Function1;

public final class b0_2 implements Function1 {
   @Override
   public final Object invoke(Object value) {
      return SaversKt.h(value);
   }
}
