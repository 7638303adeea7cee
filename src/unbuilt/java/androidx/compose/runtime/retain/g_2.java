/*
 * A no-argument function binding one target and an id; invoke casts the target to the type the
 * chosen branch needs and returns that static helper's result. Ids 0, 1 and 2 have their own
 * branches, and every other id takes the default.
 */
package androidx.compose.runtime.retain;

import com.amazon.aps.ads.activity.ApsInterstitialActivity;
import com.chartboost.sdk.impl.s1;
import com.inmobi.media.vn_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class g_2 implements Function0 {
   // Selects which body invoke() runs.
   public final int b;
   /**
    * Its runtime type must match the cast in the branch that b selects, or invoke throws
    * ClassCastException.
    */
   public final Object c;

   public g_2(Object target, int id) {
      this.b = id;
      this.c = target;
   }

   @Override
   public final Object invoke() {
      switch (this.b) {
         case 0:
            return RetainedEffectKt.b((Function1) this.c);

         case 1:
            return vn_2.a((vn_2) this.c);

         case 2:
            return ApsInterstitialActivity.a((ApsInterstitialActivity) this.c);

         default:
            return s1.y((s1) this.c);
      }
   }
}
