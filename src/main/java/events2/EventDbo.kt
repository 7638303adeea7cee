package events2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** One stored FairFax event (table `events` of the FairFax database): its name, its params as JSON, when it happened. */
@Entity(tableName = "events")
internal data class EventDbo(
    @JvmField @ColumnInfo(name = "name") val name: String,
    @JvmField @ColumnInfo(name = "params") val params: String,
    @JvmField @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Long,
    @JvmField @ColumnInfo(name = "timestamp") val timestamp: Long,
)
