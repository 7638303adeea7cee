/*
 * Calls setBlendMode with null on the given platform paint.
 */
package androidx.compose.ui.graphics;

public final class o {
   public static void b(android.graphics.Paint paint) {
      paint.setBlendMode(null);
   }
}
