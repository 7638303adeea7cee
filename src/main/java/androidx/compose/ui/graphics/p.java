/*
 * Builds a color filter from one color and a blend mode, and sets a paint's blend mode to SCREEN.
 */
package androidx.compose.ui.graphics;

public final class p {
   public static android.graphics.BlendModeColorFilter b(int color, android.graphics.BlendMode mode) {
      return new android.graphics.BlendModeColorFilter(color, mode);
   }

   public static void c(android.graphics.Paint paint) {
      paint.setBlendMode(android.graphics.BlendMode.SCREEN);
   }
}
