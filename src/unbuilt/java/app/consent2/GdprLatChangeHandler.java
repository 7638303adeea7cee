package app.consent2;

import app.event.EventImpl;
import app.logging.ConsentLogger;

import com.lorrafen.analytics.event.Event;

import functions.Function1;

import runtime.Unit;

/**
 * Sends a gdpr_lat_state_changed event carrying the LAT parameters; the argument is ignored.
 */
public final class GdprLatChangeHandler implements Function1 {
   public final ConsentManagerImpl owner;

   public GdprLatChangeHandler(ConsentManagerImpl owner) {
      this.owner = owner;
   }

   public final Object invoke(Object v) {
      ConsentLogger logger = this.owner.logger;
      // The final 8 is passed through to the builder as given.
      Event.Builder builder = new Event.Builder("gdpr_lat_state_changed", false, false, 8);
      logger.latParams.appendTo(builder);
      EventImpl event = builder.build();
      logger.analytics.sendEvent(event);
      return Unit.INSTANCE;
   }
}
