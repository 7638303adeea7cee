/*
 * Sizes a RenderNode by placing it at the origin with the given width and height.
 */
package androidx.compose.foundation;

import android.graphics.RenderNode;

public final class RenderNodePositioner {
   public static void setRenderNodeSize(RenderNode node, int width, int height) {
      node.setPosition(0, 0, width, height);
   }
}
