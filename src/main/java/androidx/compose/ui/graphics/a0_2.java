/*
 * Builds a platform RenderEffect that shifts content by zero on both axes.
 */
package androidx.compose.ui.graphics;

public final class a0_2 {
   public static android.graphics.RenderEffect a() {
      return android.graphics.RenderEffect.createOffsetEffect(0.0F, 0.0F);
   }
}
