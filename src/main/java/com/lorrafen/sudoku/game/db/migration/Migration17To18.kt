package com.lorrafen.sudoku.game.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import logging.Logger

internal class Migration17To18 : Migration(17, 18) {

    /**
     * A failure after one ALTER is logged and rethrown, so the version does not advance.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        try {
            database.execSQL("ALTER TABLE Achievement ADD COLUMN resIcon TEXT NOT NULL DEFAULT ''")
            database.execSQL("ALTER TABLE Achievement ADD COLUMN condition TEXT NOT NULL DEFAULT ''")
            // Existing achievements default to showing progress, with 1 meaning true.
            database.execSQL("ALTER TABLE Achievement ADD COLUMN displayProgress INTEGER NOT NULL DEFAULT 1")
        } catch (e: Exception) {
            Logger.error(e)
            throw e
        }
    }
}
