/*
 * Casts its argument to Long and passes it to MagnifierNode$onAttach$1.c.
 */
package androidx.compose.foundation;

import dz.l;

public final class LongFunction implements l {
   @Override
   public final Object invoke(Object value) {
      return MagnifierNode$onAttach$1.c((Long) value);
   }
}
