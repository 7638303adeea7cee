/*
 * Room migration from schema 13 to 14 that adds a nullable target text column to SudokuGame, which
 * existing rows read as the name of GameTarget.BOARD.
 */
package com.lorrafen.sudoku.game.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import model.GameTarget

internal class Migration13To14 : Migration(13, 14) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE SudokuGame ADD COLUMN target TEXT DEFAULT '${GameTarget.BOARD.name}'")
    }
}
