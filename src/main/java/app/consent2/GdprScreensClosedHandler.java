/*
 * Tracks a gdpr_screens_closed analytics event through the owner's logger and returns Unit,
 * ignoring the argument to invoke.
 */
package app.consent2;

import app.event.EventImpl;
import app.logging.AnonLoggerSources;

import com.lorrafen.analytics.event.Event;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class GdprScreensClosedHandler implements Function1 {
   public final ConsentManager2 owner;

   public GdprScreensClosedHandler(ConsentManager2 owner) {
      this.owner = owner;
   }

   public final Object invoke(Object v) {
      AnonLoggerSources logger = this.owner.getAnalyticsLogger();
      Event.Builder builder = new Event.Builder("gdpr_screens_closed", false, false);
      // Common and session parameters are both written into the same builder before build, so the
      // tracked event carries what each source adds.
      logger.getCommonParams().onEvent(builder);
      logger.getSessionParams().onEvent(builder);
      EventImpl event = builder.build();
      logger.getAnalytics().track(event);
      return Unit.INSTANCE;
   }
}
