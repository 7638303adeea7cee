/*
 * Returns the ordinal of the platform XOR blend mode constant.
 */
package androidx.compose.ui.graphics;

public final class g_2 {
   public static int a() {
      return android.graphics.BlendMode.XOR.ordinal();
   }
}
