package analytics

import app.event.RevenueEventImpl

/**
 * Analytics with machine learning events, extra params and revenue tracking.
 */
internal interface FullAnalytics : AnalyticsTracker, MlEventsProvider, ExtraParams {

    /**
     * Set provider of machine learning events.
     */
    fun setMlAnalytics(mlAnalytics: MlEventsProvider)

    /**
     * Set receiver of params and flush calls.
     */
    fun setExtraParams(extraParamsApi: ExtraParams)

    /**
     * Track real-time revenue event as a custom event.
     */
    fun trackRevenue(event: RevenueEventImpl)
}
