/*
 * Room data-access interface for the events table: inserting rows, counting and reading rows in
 * timestamp order from a cutoff, and deleting all, older or listed rows.
 */
package events

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import events2.EventDbo
import kotlinx.coroutines.flow.Flow

@Dao
internal interface EventDao {

    @Insert
    suspend fun insert(event: EventDbo)

    @Query("DELETE FROM events")
    suspend fun deleteAll()

    @Query("""
    DELETE FROM events
    WHERE timestamp < :minTimestamp
""")
    suspend fun deleteOlderThan(minTimestamp: Long)

    @Query("""
    SELECT * FROM events
    WHERE timestamp >= :minTimestamp
    ORDER BY timestamp
    LIMIT :batchSize
""")
    /**
     * Returns at most batchSize rows not older than minTimestamp, oldest first; for example,
     * batchSize 50 yields the 50 earliest qualifying rows.
     */
    suspend fun getBatch(batchSize: Int, minTimestamp: Long): List<EventDbo>

    @Query("""
    SELECT COUNT(id) FROM events
    WHERE timestamp >= :minTimestamp
""")
    /**
     * Not suspend; the returned Flow re-emits the count when the events table changes.
     */
    fun countSince(minTimestamp: Long): Flow<Int>

    /**
     * Returns the number of rows actually deleted, which can be smaller than ids.size if some ids
     * are gone.
     */
    @Query("DELETE FROM events WHERE id IN (:ids)")
    suspend fun deleteByIds(ids: Set<Long>): Int
}
