package migration

import analytics.AnalyticsTracker
import com.lorrafen.analytics.event.Event

/**
 * Reports the one-time export of the game's data (com.lorrafen.migration.DatabaseMigration) to
 * analytics: the stage it reached, the rows each data step found, and how it ended.
 */
class MigrationLogger(private val analytics: AnalyticsTracker) {

    private var stage = 0
    private val rows = LinkedHashMap<String, Int>()
    private val startedAt = System.currentTimeMillis()

    fun setStage(stage: Int) {
        this.stage = stage
    }

    /** A data step found [count] rows in [table]. */
    fun setRows(table: String, count: Int) {
        rows[table] = count
    }

    /** The export reached the current stage. */
    fun report() = send("native_migration_stage") {}

    fun logResult(success: Boolean = true, error: String? = null) = send("native_migration_result") {
        it.putValue(success, "success")
        if (error != null) it.putValue(error, "error")
    }

    private fun send(name: String, params: (Event.Builder) -> Unit) {
        val builder = Event.Builder(name)
        builder.putValue(stage, "stage")
        builder.putValue(System.currentTimeMillis() - startedAt, "time")
        rows.forEach { (table, count) -> builder.putValue(count, table) }
        params(builder)
        analytics.track(builder.build())
    }
}
