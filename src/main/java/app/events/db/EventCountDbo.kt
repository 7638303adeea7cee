/*
 * Defines the Room row for table events_count: one count per event name, and the name is the
 * primary key.
 */
package app.events.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "events_count")
data class EventCountDbo(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "name")
    @JvmField val name: String,
    @ColumnInfo(name = "event_count")
    @JvmField val eventCount: Int
)
