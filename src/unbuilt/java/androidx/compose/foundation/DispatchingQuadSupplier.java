/*
 * Takes no argument at invoke; kind selects which of four static calls receives target, and target
 * must be of the matching type or the cast throws.
 */
package androidx.compose.foundation;

import androidx.window.layout.SafeWindowLayoutComponentProvider;

import com.chartboost.sdk.impl.pg_2;
import com.inmobi.media.ob_2;

public final class DispatchingQuadSupplier implements dz.a_2 {
   // Selects which call invoke dispatches to.
   public final int kind;
   public final Object target;

   public DispatchingQuadSupplier(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return ScrollState.a((ScrollState) this.target);
         case 1:
            return SafeWindowLayoutComponentProvider.e((SafeWindowLayoutComponentProvider) this.target);
         case 2:
            return ob_2.a((ob_2) this.target);
         // Covers kind 3 and every kind outside 0 to 2.
         default:
            return pg_2.a((pg_2) this.target);
      }
   }
}
