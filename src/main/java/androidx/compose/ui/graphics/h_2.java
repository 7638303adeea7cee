/*
 * Returns the ordinal of the platform PLUS blend mode constant.
 */
package androidx.compose.ui.graphics;

public final class h_2 {
   public static int a() {
      return android.graphics.BlendMode.PLUS.ordinal();
   }
}
