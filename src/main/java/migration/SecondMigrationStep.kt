package migration

import android.content.Context
import com.lorrafen.sudoku.game.db.AppDatabase
import io.reactivex.Completable

/** Export data step 2: the SeasonMedal rows that the copy carries, counted for the report. */
object SecondMigrationStep {

    @JvmStatic
    fun migrate(database: AppDatabase, context: Context, logger: MigrationLogger): Completable =
        Completable.fromAction {
            database.query("SELECT COUNT(*) FROM SeasonMedal", null).use { cursor ->
                logger.setRows("SeasonMedal", if (cursor.moveToFirst()) cursor.getInt(0) else 0)
            }
        }
}
