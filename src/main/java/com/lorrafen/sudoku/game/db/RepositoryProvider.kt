/*
 * Opens the app's single Room database file, sudoku.db, with its migration chain and wraps each
 * DAO in a repository. The constructor builds the database, creates the six repositories and then
 * completes initSignal. dbOpenedSignal completes separately, from Room's create or open callback,
 * which runs when a connection is first made rather than during build. After closeDatabase, dao
 * throws and runInTransaction does nothing.
 */
package com.lorrafen.sudoku.game.db

import android.app.Application

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.lorrafen.sudoku.game.db.migration.Migration10To11
import com.lorrafen.sudoku.game.db.migration.Migration11To12
import com.lorrafen.sudoku.game.db.migration.Migration12To13
import com.lorrafen.sudoku.game.db.migration.Migration13To14
import com.lorrafen.sudoku.game.db.migration.Migration14To15
import com.lorrafen.sudoku.game.db.migration.Migration15To16
import com.lorrafen.sudoku.game.db.migration.Migration16To17
import com.lorrafen.sudoku.game.db.migration.Migration17To18
import com.lorrafen.sudoku.game.db.migration.Migration1To2
import com.lorrafen.sudoku.game.db.migration.Migration2To3
import com.lorrafen.sudoku.game.db.migration.Migration3To4
import com.lorrafen.sudoku.game.db.migration.Migration4To5
import com.lorrafen.sudoku.game.db.migration.Migration5To7
import com.lorrafen.sudoku.game.db.migration.Migration7To8
import com.lorrafen.sudoku.game.db.migration.Migration8To9
import com.lorrafen.sudoku.game.db.migration.Migration9To10

import repository.AchievementRepository
import repository.DcLevelRepository
import repository.GameLevelRepository
import repository.GameRepository
import repository.MedalRepository
import repository.TrendRecordRepository

import utils.ThemeUtils

import app.utils.SingletonHolder

import io.reactivex.subjects.CompletableSubject
import timber.log.Timber

class RepositoryProvider private constructor(application: Application) {

    /**
     * A CompletableSubject completes only once, so when onCreate and onOpen both run for a new
     * file, or the database opens again, the later calls change nothing.
     */
    val dbOpenedSignal = CompletableSubject.create()

    /**
     * Completes at the end of the constructor, once every repository field is assigned.
     */
    val initSignal = CompletableSubject.create()

    val sudokuGameRepository: GameRepository

    /** The games table, as the start-up follows its counts. */
    val dao: dao.SudokuGameDao get() = database!!.sudokuGameDao()
    val seasonMedalRepository: MedalRepository
    val trendRecordRepository: TrendRecordRepository
    val gameLevelRepository: GameLevelRepository
    val dcLevelRepository: DcLevelRepository
    val achievementRepository: AchievementRepository

    /**
     * Nullable so closeDatabase can release it; dao uses !! and throws once it is null.
     */
    private var database: AppDatabase? = null

    /**
     * False after closeDatabase and before Room has opened a connection.
     */
    val isDatabaseOpen: Boolean
        get() = database?.isOpen
            ?: false

    init {
        // Room chains these steps to go from the installed version up to 18, and Migration5To7
        // covers 5 to 7 in one step. Migration16To17 gets the theme name read at build time.
        // allowMainThreadQueries stops Room from rejecting DAO calls on the main thread.
        this.database = Room.databaseBuilder(application, AppDatabase::class.java, "sudoku.db")
            .addMigrations(
                Migration1To2(),
                Migration2To3(),
                Migration3To4(),
                Migration4To5(),
                Migration5To7(),
                Migration7To8(),
                Migration8To9(),
                Migration9To10(),
                Migration10To11(),
                Migration11To12(),
                Migration12To13(),
                Migration13To14(),
                Migration14To15(),
                Migration15To16(),
                Migration16To17(ThemeUtils.getThemeName(application)),
                Migration17To18()
            )
            .addCallback(object : RoomDatabase.Callback() {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    super.onCreate(db)

                    Timber.i("DB. created")

                    dbOpenedSignal.onComplete()
                }

                override fun onOpen(db: SupportSQLiteDatabase) {
                    super.onOpen(db)

                    Timber.i("DB. opened")

                    dbOpenedSignal.onComplete()
                }
            })
            .allowMainThreadQueries()
            .build()

        // Each repository receives its DAO once here, before initSignal completes.
        sudokuGameRepository = GameRepository(database!!.sudokuGameDao())
        seasonMedalRepository = MedalRepository(database!!.seasonMedalDao())
        trendRecordRepository = TrendRecordRepository(database!!.trendRecordDao())
        gameLevelRepository = GameLevelRepository(database!!.gameLevelDao())
        dcLevelRepository = DcLevelRepository(database!!.dcLevelCounter())
        achievementRepository =
                AchievementRepository(application, database!!.achievementDao())

        initSignal.onComplete()
    }

    /**
     * Closes only if still open and then always clears the reference, so a second call does
     * nothing.
     */
    fun closeDatabase() {
        val database = database

        if (database != null && database.isOpen) {
            database.close()
            Timber.w("DB. manual close")
        }

        this.database = null
    }

    /**
     * If the database has been closed, the runnable is skipped without an error.
     */
    fun runInTransaction(runnable: Runnable) {
        val database = database
        database?.runInTransaction(runnable)
    }

    companion object InstanceHolder : SingletonHolder<RepositoryProvider, Application>(::RepositoryProvider) {

        @JvmStatic
        fun getInstance(): RepositoryProvider {
            return instance()
        }

        fun instance(): RepositoryProvider {
            return super.requireValue()
        }

        fun initialize(arg: Application): RepositoryProvider {
            return super.getOrCreate(arg)
        }
    }
}
