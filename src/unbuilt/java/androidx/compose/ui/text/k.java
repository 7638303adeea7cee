/*
 * A one-argument function returning SaversKt.k applied to its argument.
 */
package androidx.compose.ui.text;

import kotlin.jvm.functions.Function1;

public final class k implements Function1 {
   @Override
   public final Object invoke(Object value) {
      return SaversKt.k(value);
   }
}
