/*
 * Forwards its argument to one of two static calls by kind: kind 0 casts it to a
 * SemanticsPropertyReceiver, any other kind to nh_2.
 */
package androidx.compose.foundation;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import com.inmobi.media.mh;
import com.inmobi.media.nh_2;

import dz.l;

public final class ProgressSemanticsFunction implements l {
   // Selects which call invoke dispatches to.
   public final int kind;

   public ProgressSemanticsFunction(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object arg) {
      switch (this.kind) {
         case 0:
            // A mismatched argument type throws ClassCastException.
            return ProgressSemanticsKt.b((SemanticsPropertyReceiver) arg);
         default:
            return mh.a((nh_2) arg);
      }
   }
}
