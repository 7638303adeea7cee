/*
 * Holds a target and a kind; invoke passes the target and its argument to one of two static calls
 * chosen by kind.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.draw.CacheDrawScope;

import dz.l;

public final class CacheDrawFunction implements l {
   // Selects which call invoke dispatches to.
   public final int kind;
   public final Object target;

   public CacheDrawFunction(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke(Object arg) {
      switch (this.kind) {
         case 0:
            return BorderModifierNode.b((BorderModifierNode) this.target, (CacheDrawScope) arg);
         // Any nonzero kind reaches here; target and arg are passed uncast, so this branch cannot
         // throw ClassCastException.
         default:
            return ComposerImpl.e(this.target, arg);
      }
   }
}
