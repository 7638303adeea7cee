/*
 * Sets the system window insets on a WindowInsets.Builder, mutating the builder passed in.
 */
package androidx.compose.foundation;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class WindowInsetsSystemSetter {
   public static void applySystemWindowInsets(WindowInsets.Builder builder, Insets value) {
      builder.setSystemWindowInsets(value);
   }
}
