/*
 * Casts its argument to Boolean and passes it to FacebookFragment.applyEnableTesting, returning
 * that call's result.
 */
package fragmentation;

import com.lorrafen.ads.fragmentation.FacebookFragment;

import app.functions.Function1;

public final class FacebookCallback implements Function1 {
   public final Object invoke(Object value) {
      return FacebookFragment.applyEnableTesting((Boolean)value);
   }
}
