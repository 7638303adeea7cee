/*
 * Upgrade from 16 to 17 that adds a NOT NULL type column to SudokuGame. Existing games are filled
 * with the constructor's defaultGameType. GameLevel is then rebuilt with only id and complexity.
 */
package com.lorrafen.sudoku.game.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import logging.Logger

internal class Migration16To17(private val defaultGameType: String) : Migration(16, 17) {

    override fun migrate(database: SupportSQLiteDatabase) {
        try {
            database.execSQL("ALTER TABLE SudokuGame ADD COLUMN type TEXT NOT NULL DEFAULT '$defaultGameType'")
            // data, solution, reserved and isChecked are dropped, leaving one row per pair of id
            // and complexity.
            database.execSQL("CREATE TABLE GameLevel_ ('id' INTEGER NOT NULL, 'complexity' TEXT  NOT NULL, PRIMARY KEY('id', 'complexity'))")
            database.execSQL("INSERT INTO GameLevel_ (id, complexity) SELECT IFNULL(id, 0), IFNULL(complexity, '') FROM GameLevel")
            database.execSQL("DROP TABLE GameLevel")
            database.execSQL("ALTER TABLE GameLevel_ RENAME TO GameLevel")
        } catch (e: Exception) {
            Logger.error(e)
            throw e
        }
    }
}
