/*
 * Returns the ordinal of the platform MODULATE blend mode, its enum position.
 */
package androidx.compose.ui.graphics;

public final class b_2 {
   public static int a() {
      return android.graphics.BlendMode.MODULATE.ordinal();
   }
}
