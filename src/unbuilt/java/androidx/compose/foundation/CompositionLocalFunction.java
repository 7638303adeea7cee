/*
 * Dispatches a single argument to one of three static calls selected by kind, holding no target of
 * its own.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.CompositionLocalAccessorScope;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.AnnotatedStringKt;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.g_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.y_2;

import dz.l;

public final class CompositionLocalFunction implements l {
   // Selects which call invoke dispatches to.
   public final int kind;

   public CompositionLocalFunction(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object arg) {
      switch (this.kind) {
         // Kind 0 expects a CompositionLocalAccessorScope and kind 1 an
         // AnnotatedString.Annotation; a mismatched arg throws ClassCastException.
         case 0:
            return OverscrollKt.a((CompositionLocalAccessorScope) arg);
         case 1:
            return AnnotatedStringKt.e((AnnotatedString.Annotation) arg);
         // Every kind other than 0 and 1 lands here and casts arg to y_2.
         default:
            return g_2.a((y_2) arg);
      }
   }
}
