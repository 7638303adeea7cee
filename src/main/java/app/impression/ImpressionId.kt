/*
 * Identifies an impression by a string id and, as an analytics listener, can write itself into
 * events.
 */
package app.impression

import analytics.listener.AnalyticsListener2

interface ImpressionId : AnalyticsListener2 {

    val id: String
}
