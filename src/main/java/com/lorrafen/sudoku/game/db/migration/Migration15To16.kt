package com.lorrafen.sudoku.game.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import logging.Logger

internal class Migration15To16 : Migration(15, 16) {

    override fun migrate(database: SupportSQLiteDatabase) {
        try {
            // IF NOT EXISTS lets this run on databases that already hold the table; errors are
            // logged and rethrown.
            database.execSQL("CREATE TABLE IF NOT EXISTS Achievement (`id` TEXT PRIMARY KEY NOT NULL, `resName` TEXT NOT NULL, `category` TEXT NOT NULL, `points` INTEGER NOT NULL, `position` INTEGER NOT NULL, `target` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `state` INTEGER NOT NULL, `date` TEXT NOT NULL)")
        } catch (e: Exception) {
            Logger.error(e)
            throw e
        }
    }
}
