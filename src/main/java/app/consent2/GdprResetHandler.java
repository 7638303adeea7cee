/*
 * Ignores its argument, asks the owning ConsentManager2 to refresh its identification IDs, and
 * returns Unit.
 */
package app.consent2;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class GdprResetHandler implements Function1 {
   public final ConsentManager2 owner;

   public GdprResetHandler(ConsentManager2 owner) {
      this.owner = owner;
   }

   public final Object invoke(Object value) {
      this.owner.updateIdentificationIds();
      return Unit.INSTANCE;
   }
}
