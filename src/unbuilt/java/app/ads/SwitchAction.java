/*
 * Returns one of two values depending on kind. For 0 it calls Interstitial.b with the target. For
 * any other kind it treats the target as PrefixedPreferences and returns a disclosedVendors
 * preference built from a BitSetImpl and a BitSetSerializer. The target must match kind, or the
 * cast throws ClassCastException.
 */
package app.ads;

import com.chartboost.sdk.ads.Interstitial;

import app.bitset.BitSetImpl;
import app.bitset.BitSetSerializer;

import app.consent3.PrefixedPreferences;

import functions.Function0;

public final class SwitchAction implements Function0 {
   public final int kind;
   public final Object target;

   public SwitchAction(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return Interstitial.b((Interstitial)this.target);
         default:
            return ((PrefixedPreferences)this.target).customPreference("disclosedVendors", new BitSetImpl(0, 3), new BitSetSerializer());
      }
   }
}
