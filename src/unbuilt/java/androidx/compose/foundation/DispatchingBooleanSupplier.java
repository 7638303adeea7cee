/*
 * Takes no argument at invoke; kind picks one of two boolean queries on target, whose result is
 * boxed into the returned Object.
 */
package androidx.compose.foundation;

import androidx.window.layout.SafeWindowLayoutComponentProvider;

public final class DispatchingBooleanSupplier implements dz.a_2 {
   // Selects which call invoke dispatches to.
   public final int kind;
   public final Object target;

   public DispatchingBooleanSupplier(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      // Holding the result in a primitive and returning it autoboxes it to Boolean.
      boolean result;
      switch (this.kind) {
         case 0:
            result = ScrollState.c((ScrollState) this.target);
            break;
         default:
            result = SafeWindowLayoutComponentProvider.g((SafeWindowLayoutComponentProvider) this.target);
            break;
      }
      return result;
   }
}
