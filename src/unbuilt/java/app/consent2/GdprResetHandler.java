package app.consent2;

import functions.Function1;

import runtime.Unit;

/**
 * Refreshes identifiers whatever the argument.
 */
public final class GdprResetHandler implements Function1 {
   public final ConsentManagerImpl owner;

   public GdprResetHandler(ConsentManagerImpl owner) {
      this.owner = owner;
   }

   public final Object invoke(Object value) {
      this.owner.updateIdentifiers();
      return Unit.INSTANCE;
   }
}
