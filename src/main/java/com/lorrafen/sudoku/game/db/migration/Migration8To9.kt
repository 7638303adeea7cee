/*
 * Upgrade from 8 to 9 that adds fourteen per-game counters to SudokuGame, each a nullable INTEGER
 * with default 0.
 */
package com.lorrafen.sudoku.game.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class Migration8To9 : Migration(8, 9) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // Each column needs its own ALTER statement, because SQLite's ADD COLUMN adds only one
        // column at a time.
        database.execSQL("ALTER TABLE SudokuGame ADD COLUMN hintsUsed INTEGER DEFAULT 0")
        database.execSQL("ALTER TABLE SudokuGame ADD COLUMN hintsEnded INTEGER DEFAULT 0")
        database.execSQL("ALTER TABLE SudokuGame ADD COLUMN hintsZero INTEGER DEFAULT 0")
        database.execSQL("ALTER TABLE SudokuGame ADD COLUMN hintsAdd INTEGER DEFAULT 0")
        // The 14 to 15 rebuild later makes these columns NOT NULL and copies any nulls in them as
        // 0.
        database.execSQL("ALTER TABLE SudokuGame ADD COLUMN erases INTEGER DEFAULT 0")
        database.execSQL("ALTER TABLE SudokuGame ADD COLUMN undoes INTEGER DEFAULT 0")
        database.execSQL("ALTER TABLE SudokuGame ADD COLUMN notesFilled INTEGER DEFAULT 0")
        database.execSQL("ALTER TABLE SudokuGame ADD COLUMN misclicks INTEGER DEFAULT 0")
        database.execSQL("ALTER TABLE SudokuGame ADD COLUMN pencilOn INTEGER DEFAULT 0")
        database.execSQL("ALTER TABLE SudokuGame ADD COLUMN pencilOff INTEGER DEFAULT 0")
        // Rows that already exist read 0 in each new column, because SQLite applies the DEFAULT to
        // them.
        database.execSQL("ALTER TABLE SudokuGame ADD COLUMN rewardedCancel INTEGER DEFAULT 0")
        database.execSQL("ALTER TABLE SudokuGame ADD COLUMN rewardedWatch INTEGER DEFAULT 0")
        database.execSQL("ALTER TABLE SudokuGame ADD COLUMN countOfClicks INTEGER DEFAULT 0")
        database.execSQL("ALTER TABLE SudokuGame ADD COLUMN countOfClicksFi INTEGER DEFAULT 0")
    }
}
