/*
 * Plain map-backed EventInfoSource that is empty unless a map is given.
 */
package analytics.csv

import app.event.EventInfo

internal class EventInfoMap(
    override val events: Map<String, EventInfo> = emptyMap()
) : EventInfoSource
