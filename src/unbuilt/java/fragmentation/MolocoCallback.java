/*
 * Casts its argument to Boolean and passes it to MolocoFragment.applyTestingMode, returning that
 * call's result.
 */
package fragmentation;

import com.lorrafen.ads.fragmentation.MolocoFragment;

import app.functions.Function1;

public final class MolocoCallback implements Function1 {
   public final Object invoke(Object value) {
      return MolocoFragment.applyTestingMode((Boolean)value);
   }
}
