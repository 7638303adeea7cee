package migration

import android.content.Context
import com.lorrafen.sudoku.game.db.AppDatabase
import io.reactivex.Completable

/** Export data step 1: the SudokuGame rows that the copy carries, counted for the report. */
object FirstMigrationStep {

    @JvmStatic
    fun migrate(database: AppDatabase, context: Context, logger: MigrationLogger): Completable =
        Completable.fromAction {
            database.query("SELECT COUNT(*) FROM SudokuGame", null).use { cursor ->
                logger.setRows("SudokuGame", if (cursor.moveToFirst()) cursor.getInt(0) else 0)
            }
        }
}
