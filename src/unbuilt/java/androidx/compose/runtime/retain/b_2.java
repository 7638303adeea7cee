/*
 * A no-argument function whose body is fixed by the id given at construction: id 0 returns
 * LocalRetainedValuesStoreKt.b(), and any other id returns q.c().
 */
package androidx.compose.runtime.retain;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.q;

import kotlin.jvm.functions.Function0;

public final class b_2 implements Function0 {
   // Selects which body invoke() runs.
   public final int b;

   public b_2(int id) {
      this.b = id;
   }

   @Override
   public final Object invoke() {
      switch (this.b) {
         case 0:
            return LocalRetainedValuesStoreKt.b();

         default:
            return q.c();
      }
   }
}
