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

    /** A property of the device or the player (device type, installer...): sent with every event, as an extra. */
    fun putProperty(value: Any?, key: String) = putExtra(value, key)

    /**
     * Register current consumer.
     * It will receive all events.
     */
    fun registerConsumer(consumer: EventConsumer)
}
