/*
 * Casts its argument to Integer and passes it to ScrollState.d.
 */
package androidx.compose.foundation;

import dz.l;

public final class ScrollStateIntFunction implements l {
   @Override
   public final Object invoke(Object value) {
      return ScrollState.d((Integer) value);
   }
}
