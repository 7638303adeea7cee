/*
 * Returns the result of one of two static no-argument calls, picked by kind; it holds no target.
 */
package androidx.compose.foundation;

import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

public final class DispatchingSupplier implements dz.a_2 {
   // Selects which call invoke dispatches to.
   public final int kind;

   public DispatchingSupplier(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return IndicationKt.a();
         // Any nonzero kind selects this call.
         default:
            return SafeActivityEmbeddingComponentProvider.r();
      }
   }
}
