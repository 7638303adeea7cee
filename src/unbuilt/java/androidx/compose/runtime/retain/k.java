/*
 * A no-argument function with no bound target; the constructor's id picks one of three static
 * calls: 0, 1, or any other value for the default.
 */
package androidx.compose.runtime.retain;

import com.chartboost.sdk.impl.s1;
import com.inmobi.media.w6_2;

import kotlin.jvm.functions.Function0;

public final class k implements Function0 {
   // Selects which body invoke() runs.
   public final int b;

   public k(int id) {
      this.b = id;
   }

   @Override
   public final Object invoke() {
      switch (this.b) {
         case 0:
            return RetainedValuesStoreRegistryKt.a();

         case 1:
            return w6_2.d();

         default:
            return s1.U();
      }
   }
}
