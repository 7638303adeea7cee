package dao

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import com.lorrafen.sudoku.achievement.Achievement
import model.GameState

/** The Achievement queries on the database; values are bound as parameters. */
class AchievementDaoImpl(private val database: RoomDatabase) : AchievementDao {

    private val db get() = database.openHelper.writableDatabase

    override fun findAll(): List<Achievement> =
        db.query("SELECT * FROM Achievement ORDER BY position").use { cursor ->
            fun column(name: String) = cursor.getColumnIndexOrThrow(name)
            generateSequence { if (cursor.moveToNext()) cursor else null }.map {
                Achievement(
                    it.getString(column("id")), it.getString(column("resName")), it.getString(column("resIcon")),
                    it.getString(column("condition")), it.getInt(column("displayProgress")) != 0,
                    it.getString(column("category")), it.getInt(column("points")), it.getInt(column("position")),
                    it.getInt(column("target")), it.getInt(column("progress")), it.getInt(column("state")),
                    it.getString(column("date"))
                )
            }.toList()
        }

    override fun insertAll(achievements: List<Achievement>) {
        achievements.forEach { db.insert(TABLE, SQLiteDatabase.CONFLICT_IGNORE, values(it)) }
    }

    override fun update(achievement: Achievement) {
        db.update(TABLE, SQLiteDatabase.CONFLICT_REPLACE, values(achievement), "id = ?", arrayOf(achievement.id))
    }

    override fun countWon(daily: Boolean, complexity: String?): Int {
        val where = StringBuilder("state = ? AND ")
            .append(if (daily) "dcDate IS NOT NULL" else "seasonId = 0 AND dcDate IS NULL")
        val args = mutableListOf<Any>(GameState.COMPLETED.name)
        if (complexity != null) {
            where.append(" AND complexity = ?")
            args += complexity
        }
        return db.query("SELECT COUNT(*) FROM SudokuGame WHERE $where", args.toTypedArray())
            .use { if (it.moveToFirst()) it.getInt(0) else 0 }
    }

    private fun values(a: Achievement) = ContentValues().apply {
        put("id", a.id)
        put("resName", a.resName)
        put("resIcon", a.resIcon)
        put("condition", a.condition)
        put("displayProgress", if (a.displayProgress) 1 else 0)
        put("category", a.category)
        put("points", a.points)
        put("position", a.position)
        put("target", a.target)
        put("progress", a.progress)
        put("state", a.state)
        put("date", a.date)
    }

    private companion object {
        const val TABLE = "Achievement"
    }
}
