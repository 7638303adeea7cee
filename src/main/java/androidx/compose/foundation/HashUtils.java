package androidx.compose.foundation;

import androidx.compose.ui.unit.Dp;

public final class HashUtils {
   /**
    * Example: first 2, second 3, factor 4, total 30 gives 30 - 20 = 10; int overflow wraps
    * silently.
    */
   public static int computeRemainingSpace(int first, int second, int factor, int total) {
      int used = (first + second) * factor;
      return total - used;
   }

   // One step of a running hash: adds the dp's hash, then multiplies.
   public static int combineDpHash(float dp, int hash, int multiplier) {
      return (Float.hashCode(dp) + hash) * multiplier;
   }
}
