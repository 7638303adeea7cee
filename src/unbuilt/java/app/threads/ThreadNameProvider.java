/*
 * Supplier whose result depends on kind: 0 returns StructuredUserAgent.a(), and any other value
 * returns l.a called with the name AnrInterceptorThread.
 */
package app.threads;

import androidx.media3.exoplayer.offline.l;

import com.chartboost.sdk.internal.Model.openrtb26.StructuredUserAgent;

import app.functions.Function0;

public final class ThreadNameProvider implements Function0 {
   public final int kind;

   public ThreadNameProvider(int kind) {
      this.kind = kind;
   }

   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return StructuredUserAgent.a();
         default:
            return l.a("AnrInterceptorThread");
      }
   }
}
