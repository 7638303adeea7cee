/*
 * A two-argument function whose id picks the saver call: id 0 hands the second argument uncast to
 * SaverKt.a, other ids cast it to PlatformParagraphStyle.
 */
package androidx.compose.runtime.saveable;

import androidx.compose.ui.text.PlatformParagraphStyle;
import androidx.compose.ui.text.Savers_androidKt;

import kotlin.jvm.functions.Function2;

public final class k implements Function2 {
   // Selects which body invoke() runs.
   public final int b;

   public k(int id) {
      this.b = id;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      int id = this.b;
      // Cast before the switch, so a first argument that is not a SaverScope fails for every id.
      SaverScope scope = (SaverScope) first;
      switch (id) {
         case 0:
            return SaverKt.a(scope, second);

         default:
            return Savers_androidKt.d(scope, (PlatformParagraphStyle) second);
      }
   }
}
