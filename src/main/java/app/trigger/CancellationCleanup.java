package app.trigger;

import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

/**
 * Completion handler that reports an interrupted request's parameters to the repository.
 */
public final class CancellationCleanup implements Function1 {
   public final ProductConfigTriggerManager owner;
   public final Map params;

   public CancellationCleanup(ProductConfigTriggerManager owner, Map params) {
      this.owner = owner;
      this.params = params;
   }

   public final Object invoke(Object v) {
      // Reports only on cancellation; normal completion and other failures leave the repository
      // untouched.
      if (((Throwable)v instanceof CancellationException)) {
         this.owner.getConfigRepository().onConfigRequestInterrupted(this.params);
      }

      return Unit.INSTANCE;
   }
}
