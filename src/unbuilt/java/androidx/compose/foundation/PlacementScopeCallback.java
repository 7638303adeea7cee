/*
 * Captures a placeable, a position and an offset, and on invoke passes them with the received
 * placement scope to ScrollNode.c.
 */
package androidx.compose.foundation;

import androidx.compose.ui.layout.Placeable;

import dz.l;

public final class PlacementScopeCallback implements l {
   public final Placeable placeable;
   public final int position;
   public final int offset;

   /**
    * Constructor takes position first, but ScrollNode.c receives position, placeable, offset, then
    * scope.
    */
   public PlacementScopeCallback(int position, int offset, Placeable placeable) {
      this.placeable = placeable;
      this.position = position;
      this.offset = offset;
   }

   @Override
   public final Object invoke(Object arg) {
      int offset = this.offset;
      Placeable.PlacementScope scope = (Placeable.PlacementScope) arg;
      return ScrollNode.c(this.position, this.placeable, offset, scope);
   }
}
