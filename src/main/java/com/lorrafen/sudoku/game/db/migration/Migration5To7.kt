/*
 * Moves straight from version 5 to 7 by adding mistakesCount and mistakesCountAll integer columns
 * to SudokuGame, both with default 0.
 */
package com.lorrafen.sudoku.game.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class Migration5To7 : Migration(5, 7) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE SudokuGame ADD COLUMN mistakesCount INTEGER DEFAULT 0")
        database.execSQL("ALTER TABLE SudokuGame ADD COLUMN mistakesCountAll INTEGER DEFAULT 0")
    }
}
