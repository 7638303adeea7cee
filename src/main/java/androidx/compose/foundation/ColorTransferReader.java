/*
 * Reads a MediaFormat's color-transfer integer, returning -1 when the key is missing.
 */
package androidx.compose.foundation;

import android.media.MediaFormat;

public final class ColorTransferReader {
   public static int getColorTransfer(MediaFormat format) {
      return format.getInteger("color-transfer", -1);
   }
}
