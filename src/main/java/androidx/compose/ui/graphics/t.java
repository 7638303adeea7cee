/*
 * Sets the given platform paint's blend mode to COLOR.
 */
package androidx.compose.ui.graphics;

public final class t {
   public static void b(android.graphics.Paint paint) {
      paint.setBlendMode(android.graphics.BlendMode.COLOR);
   }
}
