/*
 * Bundles a target with a kind that picks, in invoke, which of two calls receives the target and
 * the single argument.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.text.LongPressTextDragObserverKt;
import androidx.compose.foundation.text.TextDragObserver;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.geometry.Offset;

import dz.l;

public final class BasicTooltipFunction implements l {
   // Selects which call invoke dispatches to.
   public final int kind;
   public final Object target;

   public BasicTooltipFunction(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke(Object arg) {
      switch (this.kind) {
         case 0:
            return BasicTooltipKt.a((BasicTooltipState) this.target, (DisposableEffectScope) arg);
         // Every kind except 0 lands here, so target must be a TextDragObserver and arg an Offset.
         default:
            return LongPressTextDragObserverKt.c((TextDragObserver) this.target, (Offset) arg);
      }
   }
}
