/*
 * Takes no argument at invoke; kind 0 calls MagnifierNode.c on target and any other kind calls
 * nd.g, so target's type must match kind.
 */
package androidx.compose.foundation;

import com.chartboost.sdk.impl.nd;

public final class MagnifierSupplier implements dz.a_2 {
   // Selects which call invoke dispatches to.
   public final int kind;
   public final Object target;

   public MagnifierSupplier(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return MagnifierNode.c((MagnifierNode) this.target);
         default:
            return nd.g((nd) this.target);
      }
   }
}
