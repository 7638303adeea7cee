/*
 * Sets the given platform paint's blend mode to MULTIPLY.
 */
package androidx.compose.ui.graphics;

public final class s_2 {
   public static void b(android.graphics.Paint paint) {
      paint.setBlendMode(android.graphics.BlendMode.MULTIPLY);
   }
}
