package app.logging

import analytics.AnalyticsTracker
import analytics.listener.AnalyticsListener2
import analytics.listener.CompositeListener

/**
 * Events logger sources: the consent manager's events (`gdpr_applies_changed`, `gdpr_screens_closed`,
 * `gdpr_lat_state_changed`) go to [analytics] with the params of these sources.
 */
class AnonLoggerSources(
    val analytics: AnalyticsTracker,
    private val listeners: CompositeListener,
    private val regionSourceProvider: AnalyticsListener2,
    private val latStateProvider: AnalyticsListener2,
    private val optInInfoProvider: AnalyticsListener2,
) {
    /** The consent params every such event carries. */
    val commonParams: AnalyticsListener2 get() = listeners

    /** Where the region came from (`region_detection`). */
    val sessionParams: AnalyticsListener2 get() = regionSourceProvider

    /** The limit-ad-tracking state (`limit_ad`). */
    val latParams: AnalyticsListener2 get() = latStateProvider

    /** The opt-in consent (`consent_optin_state`). */
    val consentParams: AnalyticsListener2 get() = optInInfoProvider
}
