/*
 * Pairs an analytics Event with its EventInfo and forwards both interfaces to them by delegation,
 * so one object serves as either. Its nested builder gathers a name, params in a Bundle and target
 * services, then build wraps them in an EventImpl and an EventInfoImpl with every flag false.
 */
package app.event

import android.os.Bundle
import com.lorrafen.analytics.event.Event

internal class CustomEvent(
    val event: Event,
    val eventInfo: EventInfo
) : Event by event, EventInfo by eventInfo {

    /**
     * Two CustomEvents are equal only when both the wrapped event and its info are equal, and
     * hashCode mixes the same two values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomEvent) return false

        if (event != other.event) return false
        if (eventInfo != other.eventInfo) return false
        return true
    }

    override fun hashCode(): Int {
        var result = event.hashCode()
        result = 31 * result + eventInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "CustomEvent(event=$event, eventInfo=$eventInfo)"
    }

    class CustomEventBuilder(
        private val name: String
    ) : EventBuilder<CustomEventBuilder>(Bundle()) {

        /**
         * A set, so adding the same service twice keeps a single entry.
         */
        private val services: MutableSet<String> = mutableSetOf()
        private var adjustToken: String? = null

        override fun builder(): CustomEventBuilder = this

        /** The event's params, as the server gives them. */
        fun setParams(params: Map<String, Any?>): CustomEventBuilder = apply { putAll(params) }

        /** The service (an analytics service's id) the event goes to. */
        fun setServices(service: String): CustomEventBuilder = apply { services += service }

        fun build(): CustomEvent {
            // Each build uses the builder's current bundle with fixed flags: default params kept
            // and the event not anonymous.
            val event = EventImpl(
                bundle,
                name,
                skipDefaultParams = false,
                isAnon = false
            )
            val eventInfo = EventInfoImpl(
                services = services,
                adjustToken = adjustToken,
                gdprEvent = false,
                immediate = false,
                ml = false
            )

            return CustomEvent(event, eventInfo)
        }
    }

}
