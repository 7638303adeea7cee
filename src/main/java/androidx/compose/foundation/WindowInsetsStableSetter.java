/*
 * Sets the stable insets on a WindowInsets.Builder, mutating the builder passed in.
 */
package androidx.compose.foundation;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class WindowInsetsStableSetter {
   public static void applyStableInsets(WindowInsets.Builder builder, Insets value) {
      builder.setStableInsets(value);
   }
}
