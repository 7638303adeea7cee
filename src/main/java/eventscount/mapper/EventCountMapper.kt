package eventscount.mapper

import app.events.db.EventCountDbo

/** Stored counts by event name; no rows (or none found) give an empty map. */
class EventCountMapper {
    fun map(rows: List<EventCountDbo>?): Map<String, Int> = rows.orEmpty().associate { it.name to it.eventCount }
}
