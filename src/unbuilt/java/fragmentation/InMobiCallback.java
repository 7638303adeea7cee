/*
 * Casts its argument to Boolean and passes it to InMobiFragment.applyEnableTesting, returning that
 * call's result.
 */
package fragmentation;

import com.lorrafen.ads.fragmentation.InMobiFragment;

import app.functions.Function1;

public final class InMobiCallback implements Function1 {
   public final Object invoke(Object value) {
      return InMobiFragment.applyEnableTesting((Boolean)value);
   }
}
