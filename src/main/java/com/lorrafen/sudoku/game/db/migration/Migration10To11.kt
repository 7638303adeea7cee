/*
 * Room migration from schema 10 to 11 that adds a nullable pauses counter to SudokuGame, with
 * default 0.
 */
package com.lorrafen.sudoku.game.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class Migration10To11 : Migration(10, 11) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE SudokuGame ADD COLUMN pauses INTEGER DEFAULT 0")
    }
}
