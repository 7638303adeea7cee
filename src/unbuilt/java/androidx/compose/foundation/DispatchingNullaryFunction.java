/*
 * Calls one of three static methods on target with no invoke argument, picking the method and
 * target's expected type by kind.
 */
package androidx.compose.foundation;

import com.applovin.mediation.adapters.SmaatoMediationAdapterS;

public final class DispatchingNullaryFunction implements dz.a_2 {
   // Selects which call invoke dispatches to.
   public final int kind;
   public final Object target;

   public DispatchingNullaryFunction(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return AbstractClickableNode.a((AbstractClickableNode) this.target);
         case 1:
            return SmaatoMediationAdapterS.j((SmaatoMediationAdapterS) this.target);
         // Kinds other than 0 and 1 fall here; a target of another type throws ClassCastException.
         default:
            return com.chartboost.sdk.impl.l0.b((com.chartboost.sdk.impl.l0) this.target);
      }
   }
}
