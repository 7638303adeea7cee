/*
 * Holds two captured values and a kind; invoke passes both, plus its own argument, to one of two
 * static calls selected by kind.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.interaction.PressInteraction;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.r_2;

import dz.l;

public final class CapturedPairFunction implements l {
   public final Object first;
   // Selects which call invoke dispatches to.
   public final int kind;
   public final Object second;

   public CapturedPairFunction(int kind, Object first, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke(Object arg) {
      switch (this.kind) {
         case 0:
            // Kind 0 expects first as a MutableInteractionSource, second as a
            // PressInteraction.Cancel, and arg as a Throwable.
            return AbstractClickableNode.c((MutableInteractionSource) this.first, (PressInteraction.Cancel) this.second, (Throwable) arg);
         // Every other kind casts first to r_2 and both second and arg to String.
         default:
            return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.a_2.a((r_2) this.first, (String) this.second,
                    (String) arg);
      }
   }
}
