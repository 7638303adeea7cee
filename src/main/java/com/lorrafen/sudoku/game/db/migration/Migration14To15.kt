/*
 * Rebuilds four tables during the upgrade from schema 14 to 15 so that their columns carry NOT
 * NULL constraints and defaults. Each rebuild follows the same order: create a shadow table whose
 * name ends in an underscore, copy the rows with IFNULL turning nulls into the column default,
 * drop the old table, then rename the shadow. SeasonMedal and TrendRecord are first created if
 * absent, so the copy always has a source. SudokuGame first gains target if it lacks it. The
 * elapsed time is logged and sent to analytics only after every step succeeds.
 */
package com.lorrafen.sudoku.game.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import model.GameTarget

import analytics.Analytics
import analytics.AnalyticsParams

import logging.Logger

internal class Migration14To15 : Migration(14, 15) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // Any failure is logged and rethrown, so the version does not advance if a rebuild stopped
        // midway.
        try {
            // Start time in milliseconds, used only to report how long the migration took.
            val start = System.currentTimeMillis()
            Logger.log("DB. Migration 14 to 15 start")

            //Migrate SeasonMedal table
            database.execSQL("CREATE TABLE IF NOT EXISTS SeasonMedal ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'seasonId' INTEGER NOT NULL, 'date' TEXT NOT NULL, 'medal' TEXT NOT NULL)")
            // The shadow table repeats the schema with defaults, so no row copied below can break
            // a NOT NULL constraint.
            database.execSQL("CREATE TABLE SeasonMedal_ ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'seasonId' INTEGER NOT NULL DEFAULT 0, 'date' TEXT NOT NULL DEFAULT '', 'medal' TEXT NOT NULL DEFAULT '')")
            // IFNULL maps nulls to the defaults, so a row with a null medal arrives with medal ''.
            // Ids are copied unchanged, so rows keep their identity.
            database.execSQL("INSERT INTO SeasonMedal_ (id, seasonId, date, medal) SELECT id, IFNULL(seasonId, 0), IFNULL(date, ''), IFNULL(medal, '') FROM SeasonMedal")
            // The drop must come before the rename, because SeasonMedal_ can take the name only
            // once SeasonMedal is gone.
            database.execSQL("DROP TABLE SeasonMedal")
            database.execSQL("ALTER TABLE SeasonMedal_ RENAME TO SeasonMedal")

            //Migrate SudokuGame
            //Fix for the previously missing field target
            val cursorSudokuGameMigration = database.query("SELECT * FROM SudokuGame LIMIT 0,1")
            // The query fetches at most one row and is used only to read the result's column
            // names. These come from the query, not from the row, so getColumnIndex returns -1 for
            // a missing target even when the table is empty.
            cursorSudokuGameMigration.moveToFirst()
            if (cursorSudokuGameMigration.getColumnIndex("target") == -1) {
                // Without this column, the copy into SudokuGame_ below, which selects target,
                // would fail with an unknown column.
                database.execSQL("ALTER TABLE SudokuGame ADD COLUMN target TEXT DEFAULT '${GameTarget.BOARD.name}'")
            }
            // Every counter becomes NOT NULL DEFAULT 0. state, dcDate, commandStack, trendId and
            // trendValue stay nullable and are copied unchanged.
            database.execSQL("CREATE TABLE SudokuGame_ ('seasonId' INTEGER NOT NULL DEFAULT 0, 'id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'levelId' INTEGER NOT NULL DEFAULT 0, 'complexity' TEXT NOT NULL DEFAULT 'EASY', 'state' TEXT, 'time' INTEGER NOT NULL DEFAULT 0, 'lastPlayed' INTEGER NOT NULL DEFAULT 0, 'hintsLeft' INTEGER NOT NULL DEFAULT 0, 'cells' TEXT NOT NULL DEFAULT '', 'solution' TEXT NOT NULL DEFAULT '', 'dcDate' TEXT, 'target' TEXT NOT NULL DEFAULT '', 'commandStack' BLOB, 'attempt' INTEGER NOT NULL DEFAULT 0, 'mistakesLimit' INTEGER NOT NULL DEFAULT 0, 'mistakesCount' INTEGER NOT NULL DEFAULT 0, 'mistakesCountAll' INTEGER NOT NULL DEFAULT 0, 'score' INTEGER NOT NULL DEFAULT 0, 'scoreTime' INTEGER NOT NULL DEFAULT 0, 'trendId' TEXT, 'trendValue' TEXT, 'hintsUsed' INTEGER NOT NULL DEFAULT 0, 'hintsEnded' INTEGER NOT NULL DEFAULT 0, 'hintsZero' INTEGER NOT NULL DEFAULT 0, 'hintsAdd' INTEGER NOT NULL DEFAULT 0, 'pauses' INTEGER NOT NULL DEFAULT 0, 'erases' INTEGER NOT NULL DEFAULT 0, 'undoes' INTEGER NOT NULL DEFAULT 0, 'notesFilled' INTEGER NOT NULL DEFAULT 0, 'misclicks' INTEGER NOT NULL DEFAULT 0, 'pencilOn' INTEGER NOT NULL DEFAULT 0, 'pencilOff' INTEGER NOT NULL DEFAULT 0, 'rewardedCancel' INTEGER NOT NULL DEFAULT 0, 'rewardedWatch' INTEGER NOT NULL DEFAULT 0, 'countOfClicks' INTEGER NOT NULL DEFAULT 0, 'countOfClicksFi' INTEGER NOT NULL DEFAULT 0, 'zoomFieldAmount' INTEGER NOT NULL DEFAULT 0)")
            // Null counters become 0 and a null complexity becomes 'EASY'. For example, a row with
            // a null pauses arrives with pauses 0. A null target becomes '' here, not the BOARD
            // name.
            database.execSQL("INSERT INTO SudokuGame_ (seasonId, id, levelId, complexity, state, time, lastPlayed, hintsLeft, cells, solution, dcDate, target, commandStack, attempt, mistakesLimit, mistakesCount, mistakesCountAll, score, scoreTime, trendId, trendValue, hintsUsed, hintsEnded, hintsZero, hintsAdd, pauses, erases, undoes, notesFilled, misclicks, pencilOn, pencilOff, rewardedCancel, rewardedWatch, countOfClicks, countOfClicksFi, zoomFieldAmount) SELECT IFNULL(seasonId, 0), id, IFNULL(levelId, 0), IFNULL(complexity, 'EASY'), state, IFNULL(time, 0), IFNULL(lastPlayed, 0), IFNULL(hintsLeft, 0), IFNULL(cells, ''), IFNULL(solution, ''), dcDate, IFNULL(target, ''), commandStack, IFNULL(attempt, 0), IFNULL(mistakesLimit, 0), IFNULL(mistakesCount, 0), IFNULL(mistakesCountAll, 0), IFNULL(score, 0), IFNULL(scoreTime, 0), trendId, trendValue, IFNULL(hintsUsed, 0), IFNULL(hintsEnded, 0), IFNULL(hintsZero, 0), IFNULL(hintsAdd, 0), IFNULL(pauses, 0), IFNULL(erases, 0), IFNULL(undoes, 0), IFNULL(notesFilled, 0), IFNULL(misclicks, 0), IFNULL(pencilOn, 0), IFNULL(pencilOff, 0), IFNULL(rewardedCancel, 0), IFNULL(rewardedWatch, 0), IFNULL(countOfClicks, 0), IFNULL(countOfClicksFi, 0), IFNULL(zoomFieldAmount, 0) FROM SudokuGame")
            database.execSQL("DROP TABLE SudokuGame")
            database.execSQL("ALTER TABLE SudokuGame_ RENAME TO SudokuGame")

            //Migrate TrendRecord
            database.execSQL("CREATE TABLE IF NOT EXISTS TrendRecord ('name' TEXT PRIMARY KEY NOT NULL ON CONFLICT ABORT, 'valueNumeric' INTEGER NOT NULL, 'valueReal' REAL NOT NULL, 'valueString' TEXT, 'timePoint' INTEGER NOT NULL)")
            database.execSQL("CREATE TABLE TrendRecord_ ('name' TEXT PRIMARY KEY NOT NULL ON CONFLICT ABORT, 'valueNumeric' INTEGER NOT NULL DEFAULT 0, 'valueReal' REAL NOT NULL DEFAULT 0, 'valueString' TEXT DEFAULT '', 'timePoint' INTEGER NOT NULL DEFAULT 0)")
            // name is copied without IFNULL, so a null name hits the NOT NULL primary key and
            // aborts the migration.
            database.execSQL("INSERT INTO TrendRecord_ (name, valueNumeric, valueReal, valueString, timePoint) SELECT name, IFNULL(valueNumeric, 0), IFNULL(valueReal, 0), IFNULL(valueString, ''), IFNULL(timePoint, 0) FROM TrendRecord")
            database.execSQL("DROP TABLE TrendRecord")
            database.execSQL("ALTER TABLE TrendRecord_ RENAME TO TrendRecord")

            //Migrate GameLevel
            database.execSQL("CREATE TABLE GameLevel_ ('id' INTEGER NOT NULL, 'complexity' TEXT  NOT NULL, 'data' TEXT  NOT NULL DEFAULT '', 'solution' TEXT  NOT NULL DEFAULT '', 'reserved' INTEGER  NOT NULL DEFAULT 0, 'isChecked' INTEGER  NOT NULL DEFAULT 0, PRIMARY KEY('id', 'complexity'))")
            database.execSQL("INSERT INTO GameLevel_ (id, complexity, data, solution, reserved, isChecked) SELECT IFNULL(id, 0), IFNULL(complexity, ''), IFNULL(data, ''), IFNULL(solution, ''), IFNULL(reserved, 0), IFNULL(isChecked, 0) FROM GameLevel")
            database.execSQL("DROP TABLE GameLevel")
            database.execSQL("ALTER TABLE GameLevel_ RENAME TO GameLevel")

            Logger.log("DB. Migration 14 to 15 end")
            // Runs only on success and sends the elapsed milliseconds.
            sendMigrationCompleteEvent(System.currentTimeMillis() - start)
        } catch (e: Exception) {
            Logger.error(e)
            throw e
        }
    }

    /**
     * Sends the app_room_migration event with the duration set as its time parameter.
     */
    private fun sendMigrationCompleteEvent(time: Long) {
        Analytics.app_room_migration.sendEvent {
            it.set(AnalyticsParams.time, time)
        }
    }
}
