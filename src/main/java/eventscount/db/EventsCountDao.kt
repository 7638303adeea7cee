/*
 * A Room data-access interface for the events_count table that inserts rows, loads rows by name,
 * increments one row's counter, and clears the table.
 */
package eventscount.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import app.events.db.EventCountDbo

@Dao
interface EventsCountDao {

    /**
     * With no conflict strategy given, inserting a duplicate key aborts with an exception.
     */
    @Insert
    suspend fun insertEvent(event: EventCountDbo)

    @Query("SELECT * FROM events_count WHERE name IN (:eventNames)")
    suspend fun findByNames(eventNames: Set<String>): List<EventCountDbo>?

    @Query("UPDATE events_count SET event_count = event_count + 1 WHERE name = :eventName")
    suspend fun incrementEventCount(eventName: String): Int

    @Query("DELETE FROM events_count")
    suspend fun deleteAll()
}
