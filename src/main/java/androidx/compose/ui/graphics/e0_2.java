/*
 * Sets the codec name on a media metrics track-change event builder.
 */
package androidx.compose.ui.graphics;

import android.media.metrics.TrackChangeEvent;

public final class e0_2 {
   public static void b(TrackChangeEvent.Builder builder, String codecName) {
      builder.setCodecName(codecName);
   }
}
