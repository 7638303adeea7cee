package app.consent2;

import app.event.EventImpl;
import app.logging.ConsentLogger;

import com.lorrafen.analytics.event.Event;

import functions.Function1;

import runtime.Unit;

/**
 * Sends gdpr_screens_closed with the common parameters followed by the screen parameters, in that
 * order; the argument is ignored.
 */
public final class GdprScreensClosedHandler implements Function1 {
   public final ConsentManagerImpl owner;

   public GdprScreensClosedHandler(ConsentManagerImpl owner) {
      this.owner = owner;
   }

   public final Object invoke(Object v) {
      ConsentLogger logger = this.owner.logger;
      Event.Builder builder = new Event.Builder("gdpr_screens_closed", false, false, 8);
      logger.commonParams.appendTo(builder);
      logger.screenParams.appendTo(builder);
      EventImpl event = builder.build();
      logger.analytics.sendEvent(event);
      return Unit.INSTANCE;
   }
}
