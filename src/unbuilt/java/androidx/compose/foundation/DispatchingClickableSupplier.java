/*
 * Takes no argument at invoke and returns the result of one of three static calls on target,
 * chosen by kind.
 */
package androidx.compose.foundation;

import com.applovin.mediation.adapters.VungleMediationAdapterS;

public final class DispatchingClickableSupplier implements dz.a_2 {
   // Selects which call invoke dispatches to.
   public final int kind;
   public final Object target;

   public DispatchingClickableSupplier(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return AbstractClickableNode.b((AbstractClickableNode) this.target);
         case 1:
            return VungleMediationAdapterS.m((VungleMediationAdapterS) this.target);
         // Any kind other than 0 or 1 lands here, so target must then be an l0 instance.
         default:
            return com.chartboost.sdk.impl.l0.g((com.chartboost.sdk.impl.l0) this.target);
      }
   }
}
