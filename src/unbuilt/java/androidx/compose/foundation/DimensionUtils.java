/*
 * Holds static helpers for converting dp to pixels, stepping a running hash over a long, and
 * recording a dp property for inspection.
 */
package androidx.compose.foundation;

import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;
import androidx.compose.ui.unit.Dp;

public final class DimensionUtils {
   public static int dpToPixels(float dp) {
      return com.mbridge.msdk.foundation.tools.v0_2.a(com.mbridge.msdk.foundation.controller.c_2.n().d(), dp);
   }

   // One step of a running hash: adds the value's hash, then multiplies.
   public static int combineHash(int hash, int multiplier, long value) {
      // Example: hash 2, multiplier 31, value hash 5 gives (5 + 2) * 31 = 217.
      return (yq.e_2.b(value) + hash) * multiplier;
   }

   public static ValueElementSequence inspectDpProperty(float dp, ValueElementSequence sequence, String name, InspectorInfo info) {
      sequence.set(name, Dp.box_impl(dp));
      return info.getProperties();
   }
}
