/*
 * Upgrade from 3 to 4 that removes the DcMapping table. IF EXISTS keeps this from failing when the
 * table is absent.
 */
package com.lorrafen.sudoku.game.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class Migration3To4 : Migration(3, 4) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DROP TABLE IF EXISTS DcMapping")
    }
}
