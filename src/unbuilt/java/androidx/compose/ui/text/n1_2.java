/*
 * Implements three callbacks with fixed behavior: the generic listener event does nothing, line
 * inclusion defers to TextInclusionStrategy.Companion.c, and feature completion forwards its flag
 * to AppEventsManager$start$1.p.
 */
package androidx.compose.ui.text;

import androidx.compose.ui.geometry.Rect;

import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;

public final class n1_2 implements TextInclusionStrategy, FeatureManager.Callback,
      io.bidmachine.media3.common.util.p.a_2 {
   @Override
   public void invoke(Object listener) {
      // No-op event.
   }

   @Override
   public boolean isIncluded(Rect lineBounds, Rect area) {
      return TextInclusionStrategy.Companion.c(lineBounds, area);
   }

   @Override
   public void onCompleted(boolean enabled) {
      AppEventsManager$start$1.p(enabled);
   }
}
