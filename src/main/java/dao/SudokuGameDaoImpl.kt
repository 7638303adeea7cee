package dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import converter.TypeConverters1
import model.Game
import model.GameState

/** The SudokuGame queries on the database; values are bound as parameters. */
class SudokuGameDaoImpl(private val database: RoomDatabase) : SudokuGameDao {
    private val converters = TypeConverters1()

    private val db get() = database.openHelper.writableDatabase

    override fun save(game: Game): Long {
        val values = ContentValues().apply {
            if (game.id > 0) put("id", game.id)
            put("type", game.gameType)
            put("seasonId", game.seasonId)
            put("levelId", game.levelId)
            put("complexity", game.complexity.name)
            put("state", game.state.name)
            put("time", game.time)
            put("lastPlayed", game.lastPlayed)
            put("hintsLeft", game.hintsLeft)
            put("cells", game.cells)
            put("solution", game.solution)
            put("dcDate", game.dcGameDate)
            put("target", game.gameTarget.name)
            put("commandStack", game.commandStack)
            put("attempt", game.attempt)
            put("mistakesLimit", game.mistakesLimit)
            put("mistakesCount", game.mistakesCount)
            put("mistakesCountAll", game.mistakesCountAll)
            put("score", game.score)
            put("scoreTime", game.scoreTime)
            for ((name, value) in game.statistics) put(name, value)
        }
        val id = db.insert(TABLE, SQLiteDatabase.CONFLICT_REPLACE, values)
        saved.onNext(Unit)
        game.id = id
        return id
    }

    private val saved = io.reactivex.subjects.PublishSubject.create<Unit>()

    override val totalSolvedGameCount: io.reactivex.Observable<Int> =
        saved.startWith(Unit).map {
            db.query("SELECT COUNT(*) FROM SudokuGame WHERE state = ?", arrayOf(GameState.COMPLETED.name)).use { cursor ->
                if (cursor.moveToFirst()) cursor.getInt(0) else 0
            }
        }

    override fun delete(game: Game) {
        db.delete(TABLE, "id = ?", arrayOf(game.id))
    }

    override fun findLast(): Game? = queryOne("SELECT * FROM SudokuGame ORDER BY lastPlayed DESC LIMIT 1")

    override fun findLastRegular(): Game? = queryOne(
        "SELECT * FROM SudokuGame WHERE seasonId = 0 AND dcDate IS NULL ORDER BY lastPlayed DESC LIMIT 1"
    )

    // a won game is not continued (opened again, it would win at once)
    override fun find(seasonId: Int, levelId: Int, complexity: String): Game? = queryOne(
        "SELECT * FROM SudokuGame WHERE seasonId = ? AND levelId = ? AND complexity = ? AND state <> ? ORDER BY lastPlayed DESC LIMIT 1",
        seasonId, levelId, complexity, GameState.COMPLETED.name
    )

    override fun deleteNotStarted(): Int = db.delete(TABLE, "state = ?", arrayOf(GameState.CREATED.name))

    override fun number(select: String, where: String, vararg args: Any): Double? =
        db.query("SELECT $select FROM SudokuGame WHERE $where", args).use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getDouble(0) else null
        }

    override fun states(where: String, vararg args: Any): List<String> =
        db.query("SELECT state FROM SudokuGame WHERE $where ORDER BY lastPlayed DESC", args).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toList()
        }

    override fun wonDcDates(): List<String> =
        db.query("SELECT DISTINCT dcDate FROM SudokuGame WHERE dcDate IS NOT NULL AND state = ?", arrayOf(GameState.COMPLETED.name)).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toList()
        }

    override fun findOne(where: String, vararg args: Any): Game? =
        queryOne("SELECT * FROM SudokuGame WHERE $where ORDER BY lastPlayed DESC LIMIT 1", *args)

    override fun deleteWhere(where: String, vararg args: Any): Int =
        db.delete(TABLE, where, args).also { saved.onNext(Unit) }

    override fun getStartedGamesCount(): Int =
        db.query("SELECT COUNT(*) FROM SudokuGame WHERE state != ?", arrayOf(GameState.CREATED.name))
            .use { cursor -> if (cursor.moveToFirst()) cursor.getInt(0) else 0 }

    override fun findAll(): List<Game> =
        db.query("SELECT * FROM SudokuGame").use { cursor -> generateSequence { if (cursor.moveToNext()) read(cursor) else null }.toList() }

    override fun deleteFailedSeasonGames(): Int =
        db.delete(TABLE, "seasonId > 0 AND state = ?", arrayOf(GameState.FAILED.name))

    private fun queryOne(sql: String, vararg args: Any): Game? =
        db.query(sql, args).use { cursor -> if (cursor.moveToFirst()) read(cursor) else null }

    private fun read(cursor: Cursor): Game {
        fun column(name: String) = cursor.getColumnIndexOrThrow(name)
        fun int(name: String) = cursor.getInt(column(name))
        fun long(name: String) = cursor.getLong(column(name))
        fun string(name: String): String? = cursor.getString(column(name))
        return Game().apply {
            id = long("id")
            gameType = string("type")
            seasonId = int("seasonId")
            levelId = int("levelId")
            complexity = converters.complexity(string("complexity")!!)
            state = converters.state(string("state"))
            time = long("time")
            lastPlayed = long("lastPlayed")
            hintsLeft = int("hintsLeft")
            setCells(string("cells")!!, string("solution")!!)
            dcGameDate = string("dcDate")
            gameTarget = converters.target(string("target")!!)
            commandStack = cursor.getBlob(column("commandStack"))
            attempt = int("attempt")
            mistakesLimit = int("mistakesLimit")
            mistakesCount = int("mistakesCount")
            mistakesCountAll = int("mistakesCountAll")
            score = int("score")
            scoreTime = long("scoreTime")
            for (name in Game.statisticNames()) statistics[name] = int(name)
        }
    }

    companion object {
        private const val TABLE = "SudokuGame"
    }
}
