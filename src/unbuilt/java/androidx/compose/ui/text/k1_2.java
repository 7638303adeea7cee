/*
 * A two-argument function whose id picks between a saver call for TextMotion.Linearity and an
 * accumulator step that takes the running value first and an element second.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.TextMotion;

import kotlin.jvm.functions.Function2;
import app.coroutines4.u2_2;

public final class k1_2 implements Function2 {
   // Selects which body invoke() runs.
   public final int b;

   public k1_2(int id) {
      this.b = id;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      switch (this.b) {
         case 0:
            return Savers_androidKt.c((SaverScope) first, (TextMotion.Linearity) second);

         default: {
            // Counts u2_2 elements; a count of zero yields the element itself.
            sy.i_2.a_2 element = (sy.i_2.a_2) second;
            if (element instanceof u2_2) {
               Integer count = first instanceof Integer ? (Integer) first : null;
               // A first argument that is not an Integer, such as null, counts as 1; e.g. null
               // with a u2_2 element returns 2, and 3 returns 4.
               int countValue = count != null ? count : 1;
               if (countValue == 0) {
                  first = element;
               } else {
                  // Boxed back to Integer, so the next call reads it as a count again.
                  first = countValue + 1;
               }
            }

            // An element that is not u2_2 leaves the running value unchanged.
            return first;
         }
      }
   }
}
