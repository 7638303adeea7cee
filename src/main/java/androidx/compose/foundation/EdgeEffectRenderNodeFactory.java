/*
 * Builds a new RenderNode with a fixed debug name on every call.
 */
package androidx.compose.foundation;

import android.graphics.RenderNode;

public final class EdgeEffectRenderNodeFactory {
   public static RenderNode createEdgeEffectRenderNode() {
      return new RenderNode("AndroidEdgeEffectOverscrollEffect");
   }
}
