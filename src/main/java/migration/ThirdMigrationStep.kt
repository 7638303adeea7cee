package migration

import android.content.Context
import com.lorrafen.sudoku.game.db.AppDatabase
import io.reactivex.Completable

/** Export data step 3: the TrendRecord rows that the copy carries, counted for the report. */
object ThirdMigrationStep {

    @JvmStatic
    fun migrate(database: AppDatabase, context: Context, logger: MigrationLogger): Completable =
        Completable.fromAction {
            database.query("SELECT COUNT(*) FROM TrendRecord", null).use { cursor ->
                logger.setRows("TrendRecord", if (cursor.moveToFirst()) cursor.getInt(0) else 0)
            }
        }
}
