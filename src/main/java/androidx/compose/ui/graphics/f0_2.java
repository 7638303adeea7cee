/*
 * Appends a list's string form and one suffix character, then returns the builder's whole text.
 */
package androidx.compose.ui.graphics;

import java.util.List;

public final class f0_2 {
   public static String a(StringBuilder builder, List list, char suffix) {
      builder.append(list);
      builder.append(suffix);
      // The passed builder keeps the appended text; e.g. "a" with [1, 2] and ')' gives "a[1, 2])".
      return builder.toString();
   }
}
