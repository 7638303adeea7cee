/*
 * Forwards its argument by kind: kind 0 treats it as a SurfaceView for
 * AndroidExternalSurface_androidKt.f, other kinds as a semantics receiver passed along with a
 * fixed label text.
 */
package androidx.compose.foundation;

import android.view.SurfaceView;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import dz.l;

public final class SurfaceViewFunction implements l {
   // Selects which call invoke dispatches to.
   public final int kind;

   public SurfaceViewFunction(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object arg) {
      switch (this.kind) {
         case 0:
            return AndroidExternalSurface_androidKt.f((SurfaceView) arg);
         default:
            return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.a_2.a("Ad Badge",
                    (SemanticsPropertyReceiver) arg);
      }
   }
}
