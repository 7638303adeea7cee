/*
 * Ignores its stored source and returns the shared scheduler singleton on every invoke.
 */
package app.bridge;

import app.functions.Function0;
import app.scheduling.SharedScheduler;

public final class ValueProvider implements Function0 {
   public final StringCipher source;

   public ValueProvider(StringCipher source) {
      this.source = source;
   }

   public final Object invoke() {
      return SharedScheduler.INSTANCE;
   }
}
