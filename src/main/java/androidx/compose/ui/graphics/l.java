/*
 * Creates a platform ComposeShader that combines a source shader with a destination shader using a
 * blend mode.
 */
package androidx.compose.ui.graphics;

import android.graphics.ComposeShader;
import android.graphics.Shader;

public final class l {
   public static ComposeShader b(Shader destination, Shader source, android.graphics.BlendMode mode) {
      return new ComposeShader(destination, source, mode);
   }
}
