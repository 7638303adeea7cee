/*
 * Captures a size, two flags and an int, then on invoke passes them with the received SurfaceView
 * to AndroidExternalSurface_androidKt.g.
 */
package androidx.compose.foundation;

import android.view.SurfaceView;

import dz.l;

public final class SurfaceViewBoundsFunction implements l {
   public final long transformedSize;
   public final boolean isScrollable;
   public final int transform;
   public final boolean secondFlag;

   /**
    * Parameter order differs from the order passed to g, which is transformedSize, isScrollable,
    * transform, secondFlag, then the view.
    */
   public SurfaceViewBoundsFunction(int transform, boolean isScrollable, boolean secondFlag, long transformedSize) {
      this.transformedSize = transformedSize;
      this.isScrollable = isScrollable;
      this.transform = transform;
      this.secondFlag = secondFlag;
   }

   @Override
   public final Object invoke(Object arg) {
      boolean secondFlag = this.secondFlag;
      SurfaceView view = (SurfaceView) arg;
      return AndroidExternalSurface_androidKt.g(this.transformedSize, this.isScrollable, this.transform, secondFlag, view);
   }
}
