package app.impression

import listener.AnalyticsListener

/**
 * An impression identifier that also writes its own fields into analytics events.
 */
interface ImpressionId : AnalyticsListener {

    val id: String
}
