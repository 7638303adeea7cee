package app.analytics2

import analytics.AnalyticsTracker
import analytics.EventConsumer
import analytics.listener.CompositeListener

class AnalyticsDependencies(
    analytics: AnalyticsTracker,
    val settings: CompositeListener
) {

    /**
     * Exposes the tracker only as an EventConsumer, so holders of these dependencies can send
     * events but not reach the wider tracker API.
     */
    val analytics: EventConsumer = analytics
}
