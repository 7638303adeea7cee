package analytics

import com.lorrafen.analytics.event.Event

/**
 * Implementations may change the event data, so callers must not reuse it after tracking.
 */
interface EventConsumer {

    /**
     * Add event to the queue.
     * Event data should not be used after tracking event.
     */
    fun track(event: Event)
}
