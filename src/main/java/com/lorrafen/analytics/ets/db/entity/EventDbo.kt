/*
 * Rebuilds the events table when the database moves from version 1 to 2. A new table is created
 * with the target columns, all rows are copied across with their ids, and then the old table is
 * dropped and the new one takes its name.
 */
package com.lorrafen.analytics.ets.db.entity

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration of the events database from version 1 to version 2.
 */
internal val MIGRATION_1_2: Migration = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `events_new` (\n" +
                    "    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, \n" +
                    "    `time` INTEGER NOT NULL, \n" +
                    "    `name` TEXT NOT NULL, \n" +
                    "    `payload_text` TEXT NOT NULL, \n" +
                    "    `immediate_event` INTEGER NOT NULL\n" +
                    ")"
        )
        // The copy runs before the drop, so no row is lost, and the explicit id column keeps each
        // existing id.
        database.execSQL(
            "INSERT INTO `events_new` (`id`, `time`, `name`, `payload_text`, `immediate_event`) \n" +
                    "    SELECT `id`, `time`, `name`, `payload_text`, `immediate_event` FROM `events`"
        )
        // replace the old events table with the new one
        database.execSQL("DROP TABLE `events`")
        database.execSQL("ALTER TABLE `events_new` RENAME TO `events`")
    }
}
