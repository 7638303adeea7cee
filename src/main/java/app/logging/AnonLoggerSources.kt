package app.logging

import analytics.AnalyticsTracker
import analytics.listener.AnalyticsListener2
import analytics.listener.CompositeListener

/**
 * Events logger sources
 */
internal class AnonLoggerSources(
    private val analytics: AnalyticsTracker,
    private val listeners: CompositeListener,
    private val regionSourceProvider: AnalyticsListener2,
    private val latStateProvider: AnalyticsListener2,
    private val optInInfoProvider: AnalyticsListener2,
)
