package dao

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import com.lorrafen.sudoku.game.store.SeasonMedal
import model.Postcard

/** The SeasonMedal queries on the database; values are bound as parameters. */
class SeasonMedalDaoImpl(private val database: RoomDatabase) : SeasonMedalDao {

    private val db get() = database.openHelper.writableDatabase

    override fun findAll(): List<SeasonMedal> =
        db.query("SELECT * FROM SeasonMedal ORDER BY id").use { cursor ->
            fun column(name: String) = cursor.getColumnIndexOrThrow(name)
            generateSequence { if (cursor.moveToNext()) cursor else null }.map {
                SeasonMedal(
                    it.getInt(column("id")), it.getInt(column("seasonId")),
                    Postcard.valueOf(it.getString(column("medal"))), it.getString(column("date"))
                )
            }.toList()
        }

    override fun update(medal: SeasonMedal) {
        val values = ContentValues().apply {
            put("seasonId", medal.seasonId)
            put("medal", medal.medal.name)
            put("date", medal.date)
        }
        db.update(TABLE, SQLiteDatabase.CONFLICT_REPLACE, values, "id = ?", arrayOf<Any>(medal.id))
    }

    override fun insert(medal: SeasonMedal) {
        val values = ContentValues().apply {
            put("seasonId", medal.seasonId)
            put("medal", medal.medal.name)
            put("date", medal.date)
        }
        db.insert(TABLE, SQLiteDatabase.CONFLICT_REPLACE, values)
    }

    override fun deleteMedals(seasonId: Int) {
        db.delete(TABLE, "seasonId = ?", arrayOf<Any>(seasonId))
    }

    private companion object {
        const val TABLE = "SeasonMedal"
    }
}
