/*
 * Supplies a new default Gson instance on every invoke call.
 */
package app.analytics.bidding;

import com.google.gson.GsonBuilder;

import kotlin.jvm.functions.Function0;

public final class GsonProvider implements Function0 {
   public final Object invoke() {
      return (new GsonBuilder()).create();
   }
}
