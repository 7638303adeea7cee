/*
 * Reports link clicks as a "gdpr_link_click" event holding the link and screen name, sent to the
 * given EventConsumer.
 */
package consent.link

import analytics.EventConsumer
import analytics.listener.AnalyticsListener2
import com.lorrafen.analytics.event.Event

internal open class GdprLinkTrackerImpl(
    private val consentInfoProvider: AnalyticsListener2,
    private val analytics: EventConsumer
) : GdprLinkTracker {

    override fun trackLinkClick(url: String, screenName: String) {
        val event = Event.Builder("gdpr_link_click")
            .apply {
                // Lets the listener add its own values before link and screen are set.
                consentInfoProvider.onEvent(this)
            }
            .putValue(url, "link")
            .putValue(screenName, "screen")
            .build()
        event.dispatch(analytics)
    }
}
