/*
 * Sets a paint's blend mode to LUMINOSITY; a() has an empty body.
 */
package androidx.compose.ui.graphics;

public final class q {
   public static void a() {
   }

   public static void b(android.graphics.Paint paint) {
      paint.setBlendMode(android.graphics.BlendMode.LUMINOSITY);
   }
}
