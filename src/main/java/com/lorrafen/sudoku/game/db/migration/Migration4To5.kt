/*
 * Upgrade from 4 to 5 that adds a chain integer column to SudokuGame, with default 0.
 */
package com.lorrafen.sudoku.game.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class Migration4To5 : Migration(4, 5) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE SudokuGame ADD COLUMN chain INTEGER DEFAULT 0")
    }
}
