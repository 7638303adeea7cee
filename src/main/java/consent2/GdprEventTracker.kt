/*
 * Records consent-screen choices as analytics events. Each method builds an event, hands the
 * builder to the consent info provider before any value is added, then builds it and dispatches it
 * to the event consumer.
 */
package consent2

import analytics.EventConsumer
import analytics.listener.AnalyticsListener2
import com.lorrafen.analytics.event.Event
import consent.link.GdprLinkTrackerImpl

internal class GdprEventTracker(
    private val consentInfoProvider: AnalyticsListener2,
    private val analytics: EventConsumer,
) : GdprLinkTrackerImpl(consentInfoProvider, analytics), ConsentEvents {

    /**
     * Ad acceptance is sent as the gdpr_ads_action event carrying the accept value.
     */
    override fun acceptAds() {
        Event.Builder("gdpr_ads_action")
            .also { consentInfoProvider.onEvent(it) }
            .putValue("accept", "action")
            .build()
            .dispatch(analytics)
    }

    /**
     * Sends exactly the same event as acceptAds, so the two calls cannot be told apart downstream.
     */
    override fun confirmAds() {
        Event.Builder("gdpr_ads_action")
            .also { consentInfoProvider.onEvent(it) }
            .putValue("accept", "action")
            .build()
            .dispatch(analytics)
    }

    override fun acceptTerms() {
        // The terms event carries no action value; its name alone identifies it.
        Event.Builder("gdpr_terms_accepted")
            .also { consentInfoProvider.onEvent(it) }
            .build()
            .dispatch(analytics)
    }


    override fun rejectAds() {
        Event.Builder("gdpr_ads_action")
            .also { consentInfoProvider.onEvent(it) }
            .putValue("reject", "action")
            .build()
            .dispatch(analytics)
    }

}
