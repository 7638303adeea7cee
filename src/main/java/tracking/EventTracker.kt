package tracking

import events.AnalyticsEvent

/** Sends the game's named events with their parameters. */
class EventTracker private constructor() {

    fun track(name: String, params: Map<String, Any?>) {
        AnalyticsEvent(name).send { builder -> params.forEach { (key, value) -> builder.putParam(key, value) } }
    }

    companion object {
        private val instance = EventTracker()

        @JvmStatic
        fun getInstance(): EventTracker = instance
    }
}
