/*
 * Takes no argument at invoke; kind chooses MagnifierNode.a, TextLinkScope.l or nd.i, and target
 * must be an instance of the chosen call's receiver type.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.text.TextLinkScope;

import com.chartboost.sdk.impl.nd;

public final class TextLinkSupplier implements dz.a_2 {
   // Selects which call invoke dispatches to.
   public final int kind;
   public final Object target;

   public TextLinkSupplier(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return MagnifierNode.a((MagnifierNode) this.target);
         case 1:
            return TextLinkScope.l((TextLinkScope) this.target);
         // Every kind other than 0 and 1 reaches this call.
         default:
            return nd.i((nd) this.target);
      }
   }
}
