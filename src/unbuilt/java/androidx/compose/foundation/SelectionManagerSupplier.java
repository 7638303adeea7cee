/*
 * Takes no argument at invoke; kind selects among MagnifierNode.b, SelectionManager.i and nd.h,
 * each applied to target cast to that call's receiver type.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.text.selection.SelectionManager;

import com.chartboost.sdk.impl.nd;

public final class SelectionManagerSupplier implements dz.a_2 {
   // Selects which call invoke dispatches to.
   public final int kind;
   public final Object target;

   public SelectionManagerSupplier(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return MagnifierNode.b((MagnifierNode) this.target);
         case 1:
            return SelectionManager.i((SelectionManager) this.target);
         // Reached by every kind other than 0 and 1.
         default:
            return nd.h((nd) this.target);
      }
   }
}
