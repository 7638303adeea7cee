/*
 * Upgrade from 2 to 3 that adds to SudokuGame a nullable commandStack blob plus attempt and
 * mistakesLimit integers, all null for existing rows.
 */
package com.lorrafen.sudoku.game.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class Migration2To3 : Migration(2, 3) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE SudokuGame ADD COLUMN commandStack BLOB")
        database.execSQL("ALTER TABLE SudokuGame ADD COLUMN attempt INTEGER")
        database.execSQL("ALTER TABLE SudokuGame ADD COLUMN mistakesLimit INTEGER")
    }
}
