/*
 * Forwards its single argument to one of three static calls chosen by kind, casting it to the type
 * that call takes.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.layout.WindowInsetsHolder;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

import com.chartboost.sdk.impl.md_2;

import dz.l;

public final class DispatchingUnaryFunction implements l {
   // Selects which call invoke dispatches to.
   public final int kind;

   public DispatchingUnaryFunction(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object arg) {
      switch (this.kind) {
         // Kind 0 takes a ContentDrawScope, kind 1 a WindowInsetsHolder, and any other kind a
         // j2_2.
         case 0:
            return BorderKt.b((ContentDrawScope) arg);
         case 1:
            return WindowInsetsPadding_androidKt.l((WindowInsetsHolder) arg);
         default:
            return md_2.b((com.chartboost.sdk.impl.j2_2) arg);
      }
   }
}
