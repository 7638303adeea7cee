/*
 * Rebuilds the events table for the version 1 to 2 step: create a copy, copy the rows, drop the
 * old table, then rename the copy.
 */
package app.events

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal object EventsMigration {
    val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Column names and types must match EventDbo, since Room checks the schema after
            // migrating.
            database.execSQL(
                """CREATE TABLE IF NOT EXISTS `events_new` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
    `time` INTEGER NOT NULL, 
    `name` TEXT NOT NULL, 
    `payload_text` TEXT NOT NULL, 
    `immediate_event` INTEGER NOT NULL
)""".trimIndent()
            )

            database.execSQL(
                """INSERT INTO `events_new` (`id`, `time`, `name`, `payload_text`, `immediate_event`) 
    SELECT `id`, `time`, `name`, `payload_text`, `immediate_event` FROM `events`""".trimIndent()
            )

            // The drop must come before the rename, which needs the name events free.
            database.execSQL("DROP TABLE `events`")

            database.execSQL("ALTER TABLE `events_new` RENAME TO `events`")
        }
    }
}
