/*
 * Room migration from schema 12 to 13 that adds a nullable seasonId integer column to SudokuGame,
 * with default 0.
 */
package com.lorrafen.sudoku.game.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class Migration12To13 : Migration(12, 13) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE SudokuGame ADD COLUMN seasonId INTEGER DEFAULT 0")
    }
}
