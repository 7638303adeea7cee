/*
 * A no-argument function holding a target and an id; invoke casts the target for the branch the id
 * selects and returns that helper's result. Ids 0 and 1 are explicit; every other id takes the
 * default branch.
 */
package androidx.compose.runtime.retain;

import com.chartboost.sdk.impl.s1;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.e_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class i_2 implements Function0 {
   // Selects which body invoke() runs.
   public final int b;
   /**
    * Must match the cast of the branch chosen by b.
    */
   public final Object c;

   public i_2(Object target, int id) {
      this.b = id;
      this.c = target;
   }

   @Override
   public final Object invoke() {
      switch (this.b) {
         case 0:
            return RetainedEffectKt.a((Function1) this.c);

         case 1:
            return e_2.f((e_2) this.c);

         default:
            return s1.b((s1) this.c);
      }
   }
}
