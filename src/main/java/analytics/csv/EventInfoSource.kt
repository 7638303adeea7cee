/*
 * Read-only view of event info keyed by event name.
 */
package analytics.csv

import app.event.EventInfo

internal interface EventInfoSource {

    val events: Map<String, EventInfo>
}
