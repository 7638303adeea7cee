/*
 * Tracks a gdpr_lat_state_changed analytics event through the owner's logger, filling it with the
 * logger's LAT parameters. The argument to invoke is ignored and Unit is returned.
 */
package app.consent2;

import app.event.EventImpl;
import app.logging.AnonLoggerSources;

import com.lorrafen.analytics.event.Event;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class GdprLatChangeHandler implements Function1 {
   public final ConsentManager2 owner;

   public GdprLatChangeHandler(ConsentManager2 owner) {
      this.owner = owner;
   }

   public final Object invoke(Object v) {
      AnonLoggerSources logger = this.owner.getAnalyticsLogger();
      Event.Builder builder = new Event.Builder("gdpr_lat_state_changed", false, false);
      // Parameters must be added before build, since only the built event is tracked.
      logger.getLatParams().onEvent(builder);
      EventImpl event = builder.build();
      logger.getAnalytics().track(event);
      return Unit.INSTANCE;
   }
}
