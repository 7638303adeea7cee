/*
 * Upgrade from 7 to 8 that adds score and scoreTime to SudokuGame, both with default 0. SQLite
 * gives the LONG-typed scoreTime NUMERIC affinity.
 */
package com.lorrafen.sudoku.game.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class Migration7To8 : Migration(7, 8) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE SudokuGame ADD COLUMN score INTEGER DEFAULT 0")
        database.execSQL("ALTER TABLE SudokuGame ADD COLUMN scoreTime LONG DEFAULT 0")
    }
}
