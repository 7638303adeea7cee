/*
 * Upgrade from 1 to 2 that adds lastPlayed and dcDate to SudokuGame and backfills lastPlayed with
 * made-up timestamps counted back from now.
 */
package com.lorrafen.sudoku.game.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import java.util.Calendar

internal class Migration1To2 : Migration(1, 2) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE SudokuGame ADD COLUMN lastPlayed INTEGER")
        database.execSQL("ALTER TABLE SudokuGame ADD COLUMN dcDate TEXT")


        val completedLast21Games = database.query("SELECT id,lastPlayed,state FROM SudokuGame WHERE state = 'COMPLETED' AND lastPlayed IS NULL ORDER BY id DESC LIMIT 21")

        val date = Calendar.getInstance()
        // The 21 newest completed games are spread three per day going back: indexes 0 to 2 get
        // yesterday, 3 to 5 get two days ago, and 18 to 20 get seven days ago.
        for (i in 0 until completedLast21Games.count) {

            if (i % 3 == 0) date.add(Calendar.DATE, -1)

            completedLast21Games.moveToPosition(i)
            val id = completedLast21Games.getInt(0)

            database.execSQL("UPDATE SudokuGame SET lastPlayed = ${date.timeInMillis} WHERE id = $id")
        }

        // All older completed games share the day before the last date used. With 21 games that is
        // eight days back, and with none it is yesterday.
        date.add(Calendar.DATE, -1)

        database.execSQL("UPDATE SudokuGame SET lastPlayed = ${date.timeInMillis} WHERE state = 'COMPLETED' AND lastPlayed IS NULL")
        // Games that are not completed get lastPlayed 0.
        database.execSQL("UPDATE SudokuGame SET lastPlayed = 0 WHERE state != 'COMPLETED' AND lastPlayed IS NULL")
    }
}
