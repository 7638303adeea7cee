/*
 * Supplier that returns whatever Video.a() yields, calling it anew on each invoke.
 */
package app.threads;

import com.chartboost.sdk.internal.Model.openrtb26.Video;

import app.functions.Function0;

public final class VideoProvider implements Function0 {
   public final Object invoke() {
      return Video.a();
   }
}
