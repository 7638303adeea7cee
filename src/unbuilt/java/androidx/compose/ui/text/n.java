/*
 * A two-argument saver callback that casts its arguments to SaverScope and TextGeometricTransform
 * and returns what SaversKt.g gives.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.TextGeometricTransform;

import kotlin.jvm.functions.Function2;

public final class n implements Function2 {
   @Override
   public final Object invoke(Object scope, Object value) {
      return SaversKt.g((SaverScope) scope, (TextGeometricTransform) value);
   }
}
