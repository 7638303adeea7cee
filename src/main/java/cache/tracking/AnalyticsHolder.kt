package cache.tracking

import analytics.EventConsumer

/**
 * Stores an instance of [EventConsumer].
 */
class AnalyticsHolder(
    val analytics: EventConsumer
)
