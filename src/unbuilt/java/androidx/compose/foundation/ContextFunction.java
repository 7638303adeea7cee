/*
 * Casts its single argument to Context and forwards it to AndroidExternalSurface_androidKt.c.
 */
package androidx.compose.foundation;

import android.content.Context;

import dz.l;

public final class ContextFunction implements l {
   @Override
   public final Object invoke(Object context) {
      return AndroidExternalSurface_androidKt.c((Context) context);
   }
}
