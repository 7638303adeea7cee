/*
 * Implements the same three callbacks with fixed behavior, as a no-op event, inclusion through
 * TextInclusionStrategy.Companion.a and completion through AppEventsManager$start$1.n, and adds
 * two unrelated static helpers.
 */
package androidx.compose.ui.text;

import androidx.compose.ui.geometry.Rect;

import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import com.google.android.gms.internal.consent_sdk.zzpv;
import com.inmobi.media.y9_2;

public final class o1_2 implements TextInclusionStrategy, FeatureManager.Callback,
      io.bidmachine.media3.common.util.p.a_2 {
   /**
    * Returns zzpv.zzC(value) plus both offsets; the int sum wraps on overflow without an error.
    */
   public static int a(int value, int first, int second) {
      return zzpv.zzC(value) + first + second;
   }

   /**
    * Joins prefix then suffix, so "ab" and "cd" give "abcd", and hands that text to target.b under
    * key.
    */
   public static void b(String prefix, String suffix, y9_2 target, String key) {
      target.b(key, new StringBuilder(prefix).append(suffix).toString());
   }

   @Override
   public void invoke(Object listener) {
      // No-op event.
   }

   @Override
   public boolean isIncluded(Rect lineBounds, Rect area) {
      return TextInclusionStrategy.Companion.a(lineBounds, area);
   }

   @Override
   public void onCompleted(boolean enabled) {
      AppEventsManager$start$1.n(enabled);
   }
}
