package analytics.listener

import com.lorrafen.analytics.event.Event

/**
 * Single hook through which listeners receive each event builder.
 */
interface AnalyticsListener2 {
    /**
     * Calls on event occurs.
     */
    fun onEvent(builder: Event.Builder)
}
