/*
 * Keeps one counter per event name in the database through the DAO, and runs all work on the IO
 * context. An increment first tries to update an existing row and inserts a row with count 1 only
 * when nothing was updated. Reads turn the matching rows into a name-to-count map.
 */
package analytics.ml

import app.events.db.EventCountDbo
import com.lorrafen.analytics.event.Event
import eventscount.db.EventsCountDao
import eventscount.mapper.EventCountMapper
import flow.AppDispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class EventCountRepositoryImpl(
    private val dao: EventsCountDao,
    private val mapper: EventCountMapper
) {

    /**
     * Keeps the increment-or-insert sequence of one counter atomic.
     */
    private val mutex: Mutex = Mutex()

    suspend fun incEventCounter(event: Event) {
        withContext(AppDispatchers.ioContext) {
            val eventDbo = EventCountDbo(event.name, 1)

            mutex.withLock {
                // Worked case: on the first call for "open", the update touches 0 rows, so
                // ("open", 1) is inserted. The next call updates 1 row, and no insert follows.
                val updated = dao.incrementEventCount(eventDbo.name)
                if (updated == 0) {
                    dao.insertEvent(eventDbo)
                }
            }
        }
    }

    suspend fun getEvents(eventNames: Set<String>): Map<String, Int> {
        return withContext(AppDispatchers.ioContext) {
            val eventDbos = dao.findByNames(eventNames)

            mapper.map(eventDbos)
        }
    }

    suspend fun deleteAllEvents() {
        withContext(AppDispatchers.ioContext) {
            dao.deleteAll()
        }
    }
}
