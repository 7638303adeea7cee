/*
 * Upgrade from 9 to 10 that adds trendId and trendValue to SudokuGame. STRING is not a SQLite type
 * name, so both columns get NUMERIC affinity.
 */
package com.lorrafen.sudoku.game.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class Migration9To10 : Migration(9, 10) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE SudokuGame ADD COLUMN trendId STRING DEFAULT NULL")
        database.execSQL("ALTER TABLE SudokuGame ADD COLUMN trendValue STRING DEFAULT NULL")
    }
}
