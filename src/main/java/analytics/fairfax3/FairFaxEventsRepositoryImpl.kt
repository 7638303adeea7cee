/*
 * Stores and reads analytics events through the event DAO, converting between EventPayload and
 * EventDbo. Events older than a TTL given in days are deleted or left out of batches.
 */
package analytics.fairfax3

import app.network.ConfigSource
import app.placeholder.EmptyMarker
import domain.EventPayload
import events.EventDao
import events2.EventDbo

internal class FairFaxEventsRepositoryImpl(
    val dao: EventDao,
    marker: EmptyMarker
) : ConfigSource {

    override suspend fun saveConfig(item: EventPayload) {
        dao.insert(
            EventDbo(
                name = item.name,
                params = item.params,
                id = 0L,
                timestamp = item.timestamp
            )
        )
    }

    override suspend fun loadPage(eventTTLDays: Int) {
        // The cutoff is now minus the TTL in milliseconds. For example, a TTL of 7 days gives 7 ×
        // 86400 × 1000 = 604,800,000 ms before now.
        dao.deleteOlderThan(
            System.currentTimeMillis() - (eventTTLDays * 86400 * 1000L)
        )
    }

    suspend fun getBatch(batchSize: Int, eventTTLDays: Int): List<EventPayload> {
        // The same day-based cutoff as loadPage is passed as minTimestamp, together with the batch
        // size limit.
        return dao.getBatch(
            batchSize = batchSize,
            minTimestamp = System.currentTimeMillis() - (eventTTLDays * 86400 * 1000L)
        ).map {
            EventPayload(
                id = it.id,
                name = it.name,
                params = it.params,
                timestamp = it.timestamp
            )
        }
    }

    override suspend fun deleteAll() {
        dao.deleteAll()
    }
}
