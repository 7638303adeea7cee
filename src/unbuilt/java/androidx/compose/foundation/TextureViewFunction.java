/*
 * Casts its argument to TextureView and passes it to AndroidExternalSurface_androidKt.a.
 */
package androidx.compose.foundation;

import android.view.TextureView;

import dz.l;

public final class TextureViewFunction implements l {
   @Override
   public final Object invoke(Object view) {
      return AndroidExternalSurface_androidKt.a((TextureView) view);
   }
}
