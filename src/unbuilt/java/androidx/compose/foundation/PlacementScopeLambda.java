/*
 * Casts its argument to a placement scope and passes it to ImageKt$Image$1$1.a.
 */
package androidx.compose.foundation;

import androidx.compose.ui.layout.Placeable;

import dz.l;

public final class PlacementScopeLambda implements l {
   @Override
   public final Object invoke(Object scope) {
      return ImageKt$Image$1$1.a((Placeable.PlacementScope) scope);
   }
}
