/*
 * Returns the DST_ATOP blend mode's ordinal, and records a named counter value in the system
 * trace.
 */
package androidx.compose.ui.graphics;

import android.os.Trace;

public final class f_2 {
   public static int a() {
      return android.graphics.BlendMode.DST_ATOP.ordinal();
   }

   public static void b(long value, String counterName) {
      // The platform call takes the name first.
      Trace.setCounter(counterName, value);
   }
}
