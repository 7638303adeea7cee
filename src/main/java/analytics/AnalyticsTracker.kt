package analytics

/**
 * Extras added here are merged into every non-instant event tracked afterwards.
 */
interface AnalyticsTracker : EventConsumer {

    /**
     * Set extra params for analytics.
     */
    fun putExtra(value: Any?, key: String)

    /**
     * Remove extra param.
     */
    fun removeExtra(key: String)

    /**
     * Register current consumer.
     * It will receive all events.
     */
    fun registerConsumer(consumer: EventConsumer)
}
