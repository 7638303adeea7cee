/*
 * A no-argument function holding a target and an id; invoke switches on the id, casts the target
 * and delegates. Ids 0, 1 and 2 call static helpers, and any other id derives a new HTTP client
 * from the target's connectivity client.
 */
package androidx.compose.runtime.retain;

import com.chartboost.sdk.impl.s1;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.e_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import web.LanviTecRequestManager;

public final class h_2 implements Function0 {
   // Selects which body invoke() runs.
   public final int b;
   /**
    * Must be of the type the selected branch casts to.
    */
   public final Object c;

   public h_2(Object target, int id) {
      this.b = id;
      this.c = target;
   }

   @Override
   public final Object invoke() {
      switch (this.b) {
         case 0:
            return RetainedEffectKt.d((Function1) this.c);

         case 1:
            return e_2.e((e_2) this.c);

         case 2:
            return s1.w((s1) this.c);

         // Building from newBuilder gives a separate client, so the connectivity client's own
         // redirect settings stay as they were.
         default:
            // Same client, but without following any redirects.
            return ((LanviTecRequestManager) this.c).connectivity.getHttpClient().newBuilder().followSslRedirects(false).followRedirects(false).build();
      }
   }
}
