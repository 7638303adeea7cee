package app.trigger;

import java.util.Map;
import java.util.concurrent.CancellationException;

import functions.Function1;

import runtime.Unit;

/**
 * Completion handler that puts the parameters back into the repository.
 */
public final class CancellationCleanup implements Function1 {
   public final ProductConfigTriggerManager owner;
   public final Map params;

   public CancellationCleanup(ProductConfigTriggerManager owner, Map params) {
      this.owner = owner;
      this.params = params;
   }

   public final Object invoke(Object v) {
      // Restores only on cancellation; normal completion and other failures leave the repository
      // untouched.
      if (((Throwable)v instanceof CancellationException)) {
         this.owner.configRepository.restore(this.params);
      }

      return Unit.INSTANCE;
   }
}
