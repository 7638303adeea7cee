/*
 * A Room DAO for the events table. It covers single-row insert, update and delete, bulk delete,
 * batch reads and a live Flow count of rows whose immediate_event is 0, and deletion by age.
 */
package app.events.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.events.EventDbo
import kotlinx.coroutines.flow.Flow

@Dao
internal interface EventsDao {

    @Insert
    suspend fun insertEvent(event: EventDbo): Long

    @Delete
    suspend fun deleteEvent(event: EventDbo)

    @Update
    suspend fun updateEvent(event: EventDbo)

    /**
     * There is no ORDER BY, so which non-immediate rows make up a batch is left to SQLite.
     */
    @Query("SELECT * FROM events WHERE immediate_event = 0 LIMIT :batchSize")
    suspend fun getBatch(batchSize: Int): List<EventDbo>

    @Query("SELECT COUNT(*) FROM events WHERE immediate_event = 0")
    fun countNonImmediate(): Flow<Long>

    @Query("SELECT * FROM events WHERE id = :eventId")
    suspend fun getEventById(eventId: Long): EventDbo?

    @Query("UPDATE events SET immediate_event = 0 WHERE immediate_event = 1")
    suspend fun resetImmediate()

    /**
     * Returns the number of deleted rows. Rows whose time equals the cutoff are kept.
     */
    @Query("DELETE FROM events WHERE time < :timestamp")
    suspend fun deleteOlderThan(timestamp: Long): Int

    @Delete
    suspend fun deleteEvents(events: List<EventDbo>)

    @Query("DELETE FROM events")
    suspend fun deleteAll()
}
