/*
 * Holds two captured values and a kind; invoke takes a Modifier, a Composer and an Integer and
 * forwards them with the captured pair to one of two static calls.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.foundation.text.selection.SelectionMagnifierKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import dz.l;
import dz.q;

public final class DispatchingTripleFunction implements q {
   public final Object first;
   // Selects which call invoke dispatches to.
   public final int kind;
   public final Object second;

   public DispatchingTripleFunction(int kind, Object first, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke(Object modifier, Object composer, Object changed) {
      switch (this.kind) {
         case 0:
            // Kind 0 needs first to be an Indication and second an InteractionSource.
            return IndicationKt.b((Indication) this.first, (InteractionSource) this.second, (Modifier) modifier, (Composer) composer, (Integer) changed);
         // Any other kind casts first to a_2 and second to l.
         default:
            return SelectionMagnifierKt.a((dz.a_2) this.first, (l) this.second, (Modifier) modifier, (Composer) composer, (Integer) changed);
      }
   }
}
