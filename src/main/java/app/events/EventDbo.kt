/*
 * Defines the Room row for the events table, storing each event's time, name, text payload and an
 * immediate flag.
 */
package app.events

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "events")
internal data class EventDbo(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Long,
    @ColumnInfo(name = "time") val timestamp: Long,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "payload_text") val payloadText: String,
    @ColumnInfo(name = "immediate_event") val isImmediate: Boolean
) {
    /**
     * Passes id 0 so Room treats the key as unset and generates one on insert.
     */
    constructor(
        timestamp: Long,
        name: String,
        payloadText: String,
        isImmediate: Boolean
    ) : this(0, timestamp, name, payloadText, isImmediate)
}
