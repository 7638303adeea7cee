/*
 * Hands each event to every listener in the set, all sharing one builder object.
 */
package analytics.listener

import com.lorrafen.analytics.event.Event

class CompositeListener(
    private val listeners: Set<AnalyticsListener2>
) : AnalyticsListener2 {
    override fun onEvent(builder: Event.Builder) {
        listeners.forEach {
            it.onEvent(builder)
        }
    }
}
