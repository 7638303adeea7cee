/*
 * Copies the app's Room database "sudoku.db", its side files and selected shared-preference files
 * into the app's external files directory, with an md5 check on the database copy. The work starts
 * on its own from the constructor and runs on a background thread. runMigration first decides
 * whether any copy is needed. If one is, it opens the database through Room, which applies the
 * chained inner Migration classes. It then counts started games, runs three migration steps and
 * closes the database before copying. Callers wait on migrationSubject through observeMigration,
 * and migrationStarted is shared by every Migration so that the first one to run reports only
 * once.
 */
package com.lorrafen.migration

import analytics.Analytics
import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteDatabase
import app.utils.SingletonHolder
import com.lorrafen.sudoku.game.db.AppDatabase
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.CompletableSubject
import java.io.File
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean
import migration.BoardMetric
import migration.FirstMigrationStep
import migration.MigrationLogger
import migration.MigrationUtils
import migration.SecondMigrationStep
import migration.ThirdMigrationStep
import migration.UnityGameState
import migration.UnityMigrationState
import timber.log.Timber

/**
 * The constructor starts the whole migration, so each new instance launches another run;
 * getInstance is the entry point the app is meant to use.
 */
class DatabaseMigration(appContext: Context) {

    /**
     * Used for every path lookup, for the Room builder and for the package name; through the
     * Factory it is the Application.
     */
    private val appContext = appContext

    /**
     * getInstance hands getOrCreate the DatabaseMigration constructor reference. Because
     * construction kicks off the migration, how many times it runs per process rests on how
     * SingletonHolder reuses the instance.
     */
    companion object Factory : SingletonHolder<DatabaseMigration, Application>(::DatabaseMigration) {
        fun getInstance(arg: Application): DatabaseMigration = getOrCreate(arg)
    }

    /**
     * Stays false until the first Migration.migrate calls startMigration. Read after Room's open,
     * it tells whether any schema upgrade ran in this instance, which decides whether
     * logger.logResult() is called there.
     */
    private var migrationStarted = AtomicBoolean(false)

    /**
     * The internal database that Room opens under the name "sudoku.db". Its existence gates the
     * migration, and it is both the md5 source and the copy source.
     */
    private val databaseFile: File = appContext.getDatabasePath("sudoku.db")

    //external-files\sudoku.db
    private val externalFilesDir = appContext.getExternalFilesDir(null)
    /**
     * The copy target. If it already exists before the run, the run takes that as isUnityFail. If
     * getExternalFilesDir returns null, File(null, name) falls back to the bare relative name.
     */
    private val externalDbFile = File(appContext.getExternalFilesDir(null), "sudoku.db")
    /**
     * Only its existence is read, as a sign that the work is already done; nothing in this class
     * writes it.
     */
    private val backupDbFile = File(appContext.getExternalFilesDir(null), "sudoku_backup.db")

    /**
     * A CompletableSubject keeps its terminal event, so a caller that subscribes after the
     * migration has finished still gets the completion or the error.
     */
    private val migrationSubject: CompletableSubject = CompletableSubject.create()

    /**
     * The constructor returns at once, and runMigration runs on Schedulers.io(); callers must use
     * observeMigration to learn when it ends.
     */
    init {
        Completable.fromAction { runMigration() }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Picks the first matching reason to skip the run and completes migrationSubject. Otherwise it
     * builds one Rx chain: open and migrate the schema, wait for the open callback, run steps 1 to
     * 3, then close, copy and verify.
     */
    private fun runMigration() {
        Timber.d("NativeMigration. init migration, ${Thread.currentThread().name}")

        // The branches are checked top to bottom, and the first true one wins. The order therefore
        // decides which log line explains a skip.
        when {
            UnityGameState.wasPlayed(appContext) -> {
                Timber.i("NativeMigration. Unity was played, migration not needed.")
                migrationSubject.onComplete()
            }

            UnityMigrationState.isCompleted(appContext) -> {
                Timber.i("NativeMigration. Unity migration completed success, migration not needed.")
                migrationSubject.onComplete()
            }

            backupDbFile.exists() -> {
                Timber.i("NativeMigration. Db backup is exist, migration already was complete")
                migrationSubject.onComplete()
            }

            else -> {
                // When the external database is already there, the three steps and the pref copy
                // are skipped. The external file is then either deleted (no started games) or
                // overwritten by a fresh copy.
                val isUnityFail = externalDbFile.exists().also {
                    Timber.i("NativeMigration. isUnityFail = $it")
                }

                if (isUnityFail) logMigrationEvent("Migration: Unity fail detected")

                val isDbExist = databaseFile.exists().also {
                    Timber.d("NativeMigration. Db file is exist = $it")
                }

                // A missing internal database means there is nothing to copy, so the run completes
                // without opening Room and without creating an empty database.
                if (UnityMigrationState.shouldSkipMigration(appContext) || isDbExist.not()) {
                    Timber.i("NativeMigration. db migration not required")
                    migrationSubject.onComplete()
                } else {
                    // One logger is shared by the builder's Migrations and by every later stage.
                    // setStage marks progress 0 to 4, so a failure report shows how far the run
                    // got.
                    val logger = MigrationLogger(Analytics.getInstance())

                    logger.setStage(0)

                    // Completed from Room's onCreate or onOpen callback; the chain waits on it
                    // before starting step 1.
                    val databaseReadySubject: CompletableSubject = CompletableSubject.create()
                    // Captured by every lambda below. It is assigned inside the create block,
                    // dereferenced with !! in the steps and at close, and reset to null once
                    // closed.
                    var database: AppDatabase? = null

                    // Starts at -1 and is replaced by the DAO count during the open. The later
                    // blocks read it inside Completable.defer so that the if is evaluated after
                    // this assignment; evaluated at assembly time, it would see -1 and skip every
                    // step.
                    var gamesCountStarted = -1
                    logMigrationEvent("Migration: Attempt to open db")
                    // build() does not open the file; the DAO call below does, and that open runs
                    // the Migrations and then the callbacks. TRUNCATE journal mode keeps committed
                    // data in the main file instead of a -wal side file, so the single file copied
                    // later holds everything. Room chains the listed Migrations from the file's
                    // stored version to AppDatabase's version. No Migration starts at 6, since 5
                    // goes straight to 7, and the builder sets no destructive fallback.
                    Completable.create { emitter ->
                        database = Room.databaseBuilder(
                            appContext,
                            AppDatabase::class.java,
                            "sudoku.db"
                        )
                            .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
                            .addMigrations(
                                Migration1To2(logger),
                                Migration2To3(logger),
                                Migration3To4(logger),
                                Migration4To5(logger),
                                Migration5To7(logger),
                                Migration7To8(logger),
                                Migration8To9(logger),
                                Migration9To10(logger),
                                Migration10To11(logger),
                                Migration11To12(logger),
                                Migration12To13(logger),
                                Migration13To14(logger),
                                Migration14To15(logger),
                                Migration15To16(logger),
                                Migration16To17(logger, appContext.packageDefaultGameType()),
                                Migration17To18(logger)
                            )
                            .addCallback(object : RoomDatabase.Callback() {
                                // Called when Room creates a fresh database, in which case the
                                // started-games count comes back 0 and only the count branch runs.
                                override fun onCreate(db: SupportSQLiteDatabase) {
                                    super.onCreate(db)
                                    Timber.i("NativeMigration. Db callback onCreate()")
                                    databaseReadySubject.onComplete()
                                }

                                // Called on every successful open, including after upgrades. If
                                // onCreate already fired, this second onComplete is ignored by the
                                // CompletableSubject.
                                override fun onOpen(db: SupportSQLiteDatabase) {
                                    super.onOpen(db)
                                    Timber.i("NativeMigration. Db callback onOpen()")
                                    databaseReadySubject.onComplete()
                                }
                            })
                            .build()

                        Timber.d("NativeMigration. Db before wake up")
                        // This first query forces the open, so schema migrations and callbacks run
                        // inside this call. By the time andThen subscribes to databaseReadySubject
                        // it is usually already complete.
                        gamesCountStarted = database!!.sudokuGameDao().getStartedGamesCount()
                        Timber.d("NativeMigration. Db after wake up")

                        // True only if a Migration ran during this open, so logResult reports a
                        // schema upgrade without an argument.
                        if (migrationStarted.get()) logger.logResult()

                        // Reached only if the build and the query did not throw; a throw from
                        // either goes to doOnError instead.
                        emitter.onComplete()
                    }.observeOn(Schedulers.computation())
                        .subscribeOn(Schedulers.computation())
                        .andThen(
                            Completable.defer { databaseReadySubject }
                        )
                        .andThen(
                            Completable.defer {
                                // Runs only for a normal run with at least one started game.
                                // Example: isUnityFail false and count 3 gives stage 1 and
                                // FirstMigrationStep; count 0 or isUnityFail true gives an empty
                                // Completable.
                                if (!isUnityFail && gamesCountStarted >= 1) {
                                    logger.setStage(1)
                                    FirstMigrationStep.migrate(database!!, appContext, logger)
                                } else {
                                    // Completes at once, the same as Completable.complete(), so
                                    // the chain passes straight through.
                                    Completable.create { it.onComplete() }
                                }
                            }
                        )
                        .andThen(
                            Completable.defer {
                                if (!isUnityFail && gamesCountStarted >= 1) {
                                    // The stage number moves up before each step, so an error
                                    // reported by doOnError carries the last stage reached.
                                    logger.setStage(2)
                                    SecondMigrationStep.migrate(database!!, appContext, logger)
                                } else {
                                    Completable.create { it.onComplete() }
                                }
                            }
                        )
                        .andThen(
                            Completable.defer {
                                if (!isUnityFail && gamesCountStarted >= 1) {
                                    // The last step before copying; its completion is what
                                    // triggers doOnComplete.
                                    logger.setStage(3)
                                    ThirdMigrationStep.migrate(database!!, appContext, logger)
                                } else {
                                    Completable.create { it.onComplete() }
                                }
                            }
                        )
                        .doOnComplete {
                            // Runs once the three steps have completed or been skipped, on the
                            // thread that completed the last step.
                            Timber.i("NativeMigration. Started games count = $gamesCountStarted")
                            logMigrationEvent("Migration: started games count = $gamesCountStarted")

                            when {
                                // Covers 0, and also -1, which would mean the count was never
                                // assigned. Nothing is copied, and a leftover external file is
                                // deleted so the next launch is not treated as isUnityFail.
                                gamesCountStarted < 1 -> {
                                    Timber.i("NativeMigration. db migration not required: games count = 0")

                                    if (isUnityFail) {
                                        externalDbFile.delete()
                                    }
                                    migrationSubject.onComplete()
                                }

                                else -> {
                                    if (isUnityFail.not()) {
                                        Timber.i("NativeMigration. DB and prefs migration complete")
                                    }

                                    // Stage 4 marks the start of the file phase after the schema
                                    // and step work.
                                    logger.setStage(4)
                                    logger.report()

                                    // The database is VACUUMed and closed before the copy so the
                                    // internal file is compact and no connection still writes to
                                    // it while it is copied and hashed.
                                    database!!.let {
                                        if (it.isOpen) {
                                            Timber.d("NativeMigration. Attempt to close db")
                                            logMigrationEvent("Migration: Attempt to close db")

                                            val start = System.currentTimeMillis()
                                            database!!.openHelper.writableDatabase.execSQL("VACUUM")
                                            val executionTime = System.currentTimeMillis() - start

                                            Timber.d("NativeMigration. VACUUM db completed in $executionTime ms")

                                            database!!.close()
                                            Timber.d("NativeMigration. Db close")

                                            // Clears the captured reference so no later code uses
                                            // the closed instance.
                                            database = null
                                        }
                                    }

                                    // Only logged; execution carries on, and the copies below then
                                    // target bare relative names.
                                    if (externalFilesDir == null) {
                                        Timber.i("NativeMigration. Target directory not available")
                                        MigrationUtils.logException(Throwable("External storage target directory not available"))
                                        logMigrationEvent("Migration: Target directory not available")
                                    }

                                    // In the isUnityFail case the prefs are not copied; only the
                                    // cache files and the database are.
                                    if (isUnityFail.not()) {
                                        logMigrationEvent("Migration: Attempt to copy prefs files")
                                        copyPrefFiles()
                                    }

                                    logMigrationEvent("Migration: Attempt to copy db-cache files")
                                    // Runs in both cases; each file's failure is logged inside and
                                    // does not stop the run.
                                    copyDbCacheFiles()

                                    Timber.d("NativeMigration. Attempt to get db md5 check sum")
                                    // Hashed from the closed internal file, then compared against
                                    // the external copy after copying.
                                    val md5 = BoardMetric.md5(databaseFile)

                                    logMigrationEvent("Migration: Attempt to copy db file, md5 = $md5")
                                    Timber.i("NativeMigration. Attempt to copy db file")

                                    val start = System.currentTimeMillis()
                                    // overwrite = true replaces a leftover external copy, as in
                                    // the isUnityFail case.
                                    runCatching {
                                        val srcFile = databaseFile
                                        val dstFile = externalDbFile
                                        srcFile.copyTo(dstFile, overwrite = true, bufferSize = 1024)
                                    }.onSuccess {
                                        Timber.i("NativeMigration. DB file copy complete")
                                        logMigrationEvent("Migration: DB file copy complete")
                                    }.onFailure { error ->
                                        Timber.e(error, "NativeMigration. DB failed to copy")
                                        migrationSubject.onError(error)
                                        // Leaves only this lambda and skips the md5 check. The
                                        // chain itself still completes, so doOnError does not run;
                                        // the error reaches callers through the onError just
                                        // above.
                                        return@doOnComplete
                                    }

                                    Timber.d("NativeMigration. Copy db file completed in ${System.currentTimeMillis() - start} ms")
                                    logMigrationEvent("Migration: Attempt to validate md5 check sum")
                                    Timber.d("NativeMigration. Validate md5 check sum, ${Thread.currentThread().name}")

                                    // Success is reported only when the copy's hash matches the
                                    // hash taken before copying; a mismatch fails callers with an
                                    // Error instead.
                                    if (BoardMetric.checkMd5(md5, externalDbFile)) {
                                        logger.logResult()
                                        logMigrationEvent("Migration: md5 check sum success")
                                        migrationSubject.onComplete()
                                    } else {
                                        migrationSubject.onError(Error("MD5 check sum error"))
                                    }
                                }
                            }
                        }
                        .doOnError(
                            { error ->
                                logger.logResult(false, error.message)
                                // Reached by failures in the open or a Migration (each rethrows),
                                // in a step, or thrown inside doOnComplete. The outer
                                // subscribe({}, {}) swallows the error after this forwards it to
                                // migrationSubject.
                                Timber.w("NativeMigration. DB migration failed")
                                migrationSubject.onError(error)
                            }
                        )
                        .subscribe({}, {})
                }
            }
        }
    }

    /**
     * Adds lastPlayed and dcDate, then backfills lastPlayed for COMPLETED games in millisecond
     * timestamps.
     */
    inner class Migration1To2(private val logger: MigrationLogger) : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Every Migration starts with this call, so whichever runs first flips
            // migrationStarted and reports once for the whole open.
            startMigration(logger)

            Timber.d("NativeMigration. Start Migration(1, 2)")
            database.execSQL("ALTER TABLE SudokuGame ADD COLUMN lastPlayed INTEGER")
            database.execSQL("ALTER TABLE SudokuGame ADD COLUMN dcDate TEXT")

            // The 21 highest ids stand for the most recent completed games; ids further back are
            // dated in one bulk update below.
            val sql = "SELECT id,lastPlayed,state FROM SudokuGame " +
                    "WHERE state = 'COMPLETED' AND lastPlayed IS NULL ORDER BY id DESC LIMIT 21"
            val c = database.query(sql);

            val cal = Calendar.getInstance()

            // The clock steps back one day before rows 0, 3, 6 and so on. Rows 0 to 2 get now
            // minus 1 day, rows 3 to 5 minus 2 days, and with 21 rows, rows 18 to 20 get minus 7
            // days.
            for (i in 0 until c.count) {
                if (i % 3 == 0) {
                    cal.add(Calendar.DATE, -1)
                }
                c.moveToPosition(i)
                val id = c.getInt(0)
                database.execSQL("UPDATE SudokuGame SET lastPlayed = " + cal.timeInMillis + " WHERE id = $id")
            }

            // One day older than the last backfilled row. With 21 rows that is minus 8 days; with
            // 4 rows (minus 1, 1, 1, 2) it is minus 3.
            cal.add(Calendar.DATE, -1)
            database.execSQL("UPDATE SudokuGame SET lastPlayed = " + cal.timeInMillis + " WHERE state = 'COMPLETED' AND lastPlayed IS NULL")
            // Unfinished games get 0, so every row ends with a non-null lastPlayed.
            database.execSQL("UPDATE SudokuGame SET lastPlayed = 0 WHERE state != 'COMPLETED' AND lastPlayed IS NULL")

            Timber.d("NativeMigration. Finish Migration(1, 2)")
        }
    }

    /**
     * Adds three nullable columns with no default, so existing rows hold NULL until 14->15
     * converts them with IFNULL.
     */
    inner class Migration2To3(private val logger: MigrationLogger) : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            startMigration(logger)

            Timber.d("NativeMigration. Start Migration(2, 3)")
            database.execSQL("ALTER TABLE SudokuGame ADD COLUMN commandStack BLOB")
            database.execSQL("ALTER TABLE SudokuGame ADD COLUMN attempt INTEGER")
            database.execSQL("ALTER TABLE SudokuGame ADD COLUMN mistakesLimit INTEGER")
            Timber.d("NativeMigration. Finish Migration(2, 3)")
        }
    }

    /**
     * IF EXISTS lets this pass on files where the table was never created.
     */
    inner class Migration3To4(private val logger: MigrationLogger) : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            startMigration(logger)

            Timber.d("NativeMigration. Start Migration(3, 4)")
            database.execSQL("DROP TABLE IF EXISTS DcMapping")
            Timber.d("NativeMigration. Finish Migration(3, 4)")
        }
    }

    inner class Migration4To5(private val logger: MigrationLogger) : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            startMigration(logger)

            Timber.d("NativeMigration. Start Migration(4, 5)")
            // Existing rows get 0 through the DEFAULT clause of ADD COLUMN.
            database.execSQL("ALTER TABLE SudokuGame ADD COLUMN chain INTEGER DEFAULT 0")
            Timber.d("NativeMigration. Finish Migration(4, 5)")
        }
    }

    /**
     * Spans two versions in one step. No Migration in the list starts at 6, so Room finds no path
     * for a file stored at version 6 and the open fails.
     */
    inner class Migration5To7(private val logger: MigrationLogger) : Migration(5, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            startMigration(logger)

            Timber.d("NativeMigration. Start Migration(5, 7)")
            database.execSQL("ALTER TABLE SudokuGame ADD COLUMN mistakesCount INTEGER DEFAULT 0")
            database.execSQL("ALTER TABLE SudokuGame ADD COLUMN mistakesCountAll INTEGER DEFAULT 0")
            Timber.d("NativeMigration. Finish Migration(5, 7)")
        }
    }

    inner class Migration7To8(private val logger: MigrationLogger) : Migration(7, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {
            startMigration(logger)

            Timber.d("NativeMigration. Start Migration(7, 8)")
            database.execSQL("ALTER TABLE SudokuGame ADD COLUMN score INTEGER DEFAULT 0")
            // LONG contains no INT, so under SQLite's affinity rules this column gets NUMERIC
            // affinity; 14->15 rebuilds it as INTEGER.
            database.execSQL("ALTER TABLE SudokuGame ADD COLUMN scoreTime LONG DEFAULT 0")
            Timber.d("NativeMigration. Finish Migration(7, 8)")
        }
    }

    inner class Migration8To9(private val logger: MigrationLogger) : Migration(8, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            startMigration(logger)

            Timber.d("NativeMigration. Start Migration(8, 9)")

            // Fourteen counters are added, all defaulting to 0, and 14->15 later rebuilds them as
            // NOT NULL.
            database.execSQL("ALTER TABLE SudokuGame ADD COLUMN hintsUsed INTEGER DEFAULT 0")
            database.execSQL("ALTER TABLE SudokuGame ADD COLUMN hintsEnded INTEGER DEFAULT 0")
            database.execSQL("ALTER TABLE SudokuGame ADD COLUMN hintsZero INTEGER DEFAULT 0")
            database.execSQL("ALTER TABLE SudokuGame ADD COLUMN hintsAdd INTEGER DEFAULT 0")

            database.execSQL("ALTER TABLE SudokuGame ADD COLUMN erases INTEGER DEFAULT 0")
            database.execSQL("ALTER TABLE SudokuGame ADD COLUMN undoes INTEGER DEFAULT 0")
            database.execSQL("ALTER TABLE SudokuGame ADD COLUMN notesFilled INTEGER DEFAULT 0")
            database.execSQL("ALTER TABLE SudokuGame ADD COLUMN misclicks INTEGER DEFAULT 0")

            database.execSQL("ALTER TABLE SudokuGame ADD COLUMN pencilOn INTEGER DEFAULT 0")
            database.execSQL("ALTER TABLE SudokuGame ADD COLUMN pencilOff INTEGER DEFAULT 0")

            database.execSQL("ALTER TABLE SudokuGame ADD COLUMN rewardedCancel INTEGER DEFAULT 0")
            database.execSQL("ALTER TABLE SudokuGame ADD COLUMN rewardedWatch INTEGER DEFAULT 0")
            database.execSQL("ALTER TABLE SudokuGame ADD COLUMN countOfClicks INTEGER DEFAULT 0")
            database.execSQL("ALTER TABLE SudokuGame ADD COLUMN countOfClicksFi INTEGER DEFAULT 0")

            Timber.d("NativeMigration. Finish Migration(8, 9)")
        }
    }

    inner class Migration9To10(private val logger: MigrationLogger) : Migration(9, 10) {
        override fun migrate(database: SupportSQLiteDatabase) {
            startMigration(logger)

            Timber.d("NativeMigration. Start Migration(9, 10)")

            // STRING maps to NUMERIC affinity in SQLite; 14->15 rebuilds both columns as TEXT.
            database.execSQL("ALTER TABLE SudokuGame ADD COLUMN trendId STRING DEFAULT NULL")
            database.execSQL("ALTER TABLE SudokuGame ADD COLUMN trendValue STRING DEFAULT NULL")

            Timber.d("NativeMigration. Finish Migration(9, 10)")
        }
    }

    inner class Migration10To11(private val logger: MigrationLogger) : Migration(10, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            startMigration(logger)

            Timber.d("NativeMigration. Start Migration(10, 11)")

            database.execSQL("ALTER TABLE SudokuGame ADD COLUMN pauses INTEGER DEFAULT 0")

            Timber.d("NativeMigration. Finish Migration(10, 11)")
        }
    }

    inner class Migration11To12(private val logger: MigrationLogger) : Migration(11, 12) {
        override fun migrate(database: SupportSQLiteDatabase) {
            startMigration(logger)

            Timber.d("NativeMigration. Start Migration(11, 12)")

            database.execSQL("ALTER TABLE SudokuGame ADD COLUMN zoomFieldAmount INTEGER DEFAULT 0")

            Timber.d("NativeMigration. Finish Migration(11, 12)")
        }
    }

    inner class Migration12To13(private val logger: MigrationLogger) : Migration(12, 13) {
        override fun migrate(database: SupportSQLiteDatabase) {
            startMigration(logger)

            Timber.d("NativeMigration. Start Migration(12, 13)")

            database.execSQL("ALTER TABLE SudokuGame ADD COLUMN seasonId INTEGER DEFAULT 0")

            Timber.d("NativeMigration. Finish Migration(12, 13)")
        }
    }

    inner class Migration13To14(private val logger: MigrationLogger) : Migration(13, 14) {
        override fun migrate(database: SupportSQLiteDatabase) {
            startMigration(logger)

            Timber.d("NativeMigration. Start Migration(13, 14)")

            // Existing rows get 'BOARD'. 14->15 checks for this column again before its rebuild.
            database.execSQL("ALTER TABLE SudokuGame ADD COLUMN target TEXT DEFAULT 'BOARD'")

            Timber.d("NativeMigration. Finish Migration(13, 14)")
        }
    }

    /**
     * Rebuilds SeasonMedal, SudokuGame, TrendRecord and GameLevel by create, copy, drop and
     * rename, because SQLite's ALTER TABLE cannot add NOT NULL or change a column's type. The
     * copies wrap nullable sources in IFNULL so the NOT NULL targets accept every row.
     */
    inner class Migration14To15(private val logger: MigrationLogger) : Migration(14, 15) {
        override fun migrate(database: SupportSQLiteDatabase) {
            startMigration(logger)

            Timber.d("NativeMigration. Start Migration(14, 15)")

            try {
                System.currentTimeMillis()
                // Makes sure a source table exists so the copy below works on files that never had
                // SeasonMedal; in that case an empty table is rebuilt.
                database.execSQL("CREATE TABLE IF NOT EXISTS SeasonMedal ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'seasonId' INTEGER NOT NULL, 'date' TEXT NOT NULL, 'medal' TEXT NOT NULL)")
                database.execSQL("CREATE TABLE SeasonMedal_ ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'seasonId' INTEGER NOT NULL DEFAULT 0, 'date' TEXT NOT NULL DEFAULT '', 'medal' TEXT NOT NULL DEFAULT '')")
                database.execSQL("INSERT INTO SeasonMedal_ (id, seasonId, date, medal) SELECT id, IFNULL(seasonId, 0), IFNULL(date, ''), IFNULL(medal, '') FROM SeasonMedal")
                database.execSQL("DROP TABLE SeasonMedal")
                database.execSQL("ALTER TABLE SeasonMedal_ RENAME TO SeasonMedal")

                // Adds the target column if the table still lacks it.
                run {
                    // Column names come from the statement itself, so the check also works on an
                    // empty table, where moveToFirst just returns false.
                    val c = database.query("SELECT * FROM SudokuGame LIMIT 0,1")
                    c.moveToFirst()
                    val targetColumnIndex = c.getColumnIndex("target")
                    if (targetColumnIndex == -1) {
                        database.execSQL("ALTER TABLE SudokuGame ADD COLUMN target TEXT DEFAULT 'BOARD'")
                    }
                }

                // Without IF NOT EXISTS, a leftover SudokuGame_ table makes this throw and fails
                // the migration through the catch below.
                database.execSQL("CREATE TABLE SudokuGame_ ('seasonId' INTEGER NOT NULL DEFAULT 0, 'id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'levelId' INTEGER NOT NULL DEFAULT 0, 'complexity' TEXT NOT NULL DEFAULT 'EASY', 'state' TEXT, 'time' INTEGER NOT NULL DEFAULT 0, 'lastPlayed' INTEGER NOT NULL DEFAULT 0, 'hintsLeft' INTEGER NOT NULL DEFAULT 0, 'cells' TEXT NOT NULL DEFAULT '', 'solution' TEXT NOT NULL DEFAULT '', 'dcDate' TEXT, 'target' TEXT NOT NULL DEFAULT '', 'commandStack' BLOB, 'attempt' INTEGER NOT NULL DEFAULT 0, 'mistakesLimit' INTEGER NOT NULL DEFAULT 0, 'mistakesCount' INTEGER NOT NULL DEFAULT 0, 'mistakesCountAll' INTEGER NOT NULL DEFAULT 0, 'score' INTEGER NOT NULL DEFAULT 0, 'scoreTime' INTEGER NOT NULL DEFAULT 0, 'trendId' TEXT, 'trendValue' TEXT, 'hintsUsed' INTEGER NOT NULL DEFAULT 0, 'hintsEnded' INTEGER NOT NULL DEFAULT 0, 'hintsZero' INTEGER NOT NULL DEFAULT 0, 'hintsAdd' INTEGER NOT NULL DEFAULT 0, 'pauses' INTEGER NOT NULL DEFAULT 0, 'erases' INTEGER NOT NULL DEFAULT 0, 'undoes' INTEGER NOT NULL DEFAULT 0, 'notesFilled' INTEGER NOT NULL DEFAULT 0, 'misclicks' INTEGER NOT NULL DEFAULT 0, 'pencilOn' INTEGER NOT NULL DEFAULT 0, 'pencilOff' INTEGER NOT NULL DEFAULT 0, 'rewardedCancel' INTEGER NOT NULL DEFAULT 0, 'rewardedWatch' INTEGER NOT NULL DEFAULT 0, 'countOfClicks' INTEGER NOT NULL DEFAULT 0, 'countOfClicksFi' INTEGER NOT NULL DEFAULT 0, 'zoomFieldAmount' INTEGER NOT NULL DEFAULT 0)")
                // The column list must match the CREATE above one for one. A column missing from
                // the old table makes the INSERT throw, and the catch logs it and rethrows, so the
                // migration fails.
                database.execSQL("INSERT INTO SudokuGame_ (seasonId, id, levelId, complexity, state, time, lastPlayed, hintsLeft, cells, solution, dcDate, target, commandStack, attempt, mistakesLimit, mistakesCount, mistakesCountAll, score, scoreTime, trendId, trendValue, hintsUsed, hintsEnded, hintsZero, hintsAdd, pauses, erases, undoes, notesFilled, misclicks, pencilOn, pencilOff, rewardedCancel, rewardedWatch, countOfClicks, countOfClicksFi, zoomFieldAmount) SELECT IFNULL(seasonId, 0), id, IFNULL(levelId, 0), IFNULL(complexity, 'EASY'), state, IFNULL(time, 0), IFNULL(lastPlayed, 0), IFNULL(hintsLeft, 0), IFNULL(cells, ''), IFNULL(solution, ''), dcDate, IFNULL(target, ''), commandStack, IFNULL(attempt, 0), IFNULL(mistakesLimit, 0), IFNULL(mistakesCount, 0), IFNULL(mistakesCountAll, 0), IFNULL(score, 0), IFNULL(scoreTime, 0), trendId, trendValue, IFNULL(hintsUsed, 0), IFNULL(hintsEnded, 0), IFNULL(hintsZero, 0), IFNULL(hintsAdd, 0), IFNULL(pauses, 0), IFNULL(erases, 0), IFNULL(undoes, 0), IFNULL(notesFilled, 0), IFNULL(misclicks, 0), IFNULL(pencilOn, 0), IFNULL(pencilOff, 0), IFNULL(rewardedCancel, 0), IFNULL(rewardedWatch, 0), IFNULL(countOfClicks, 0), IFNULL(countOfClicksFi, 0), IFNULL(zoomFieldAmount, 0) FROM SudokuGame")
                // The drop is safe only after the INSERT above has succeeded; a throw stops the
                // sequence first.
                database.execSQL("DROP TABLE SudokuGame")
                database.execSQL("ALTER TABLE SudokuGame_ RENAME TO SudokuGame")

                // Same rebuild pattern for TrendRecord. A row with a NULL name cannot pass the NOT
                // NULL on the key, so the copy aborts instead of inserting it.
                database.execSQL("CREATE TABLE IF NOT EXISTS TrendRecord ('name' TEXT PRIMARY KEY NOT NULL ON CONFLICT ABORT, 'valueNumeric' INTEGER NOT NULL, 'valueReal' REAL NOT NULL, 'valueString' TEXT, 'timePoint' INTEGER NOT NULL)")
                database.execSQL("CREATE TABLE TrendRecord_ ('name' TEXT PRIMARY KEY NOT NULL ON CONFLICT ABORT, 'valueNumeric' INTEGER NOT NULL DEFAULT 0, 'valueReal' REAL NOT NULL DEFAULT 0, 'valueString' TEXT DEFAULT '', 'timePoint' INTEGER NOT NULL DEFAULT 0)")
                database.execSQL("INSERT INTO TrendRecord_ (name, valueNumeric, valueReal, valueString, timePoint) SELECT name, IFNULL(valueNumeric, 0), IFNULL(valueReal, 0), IFNULL(valueString, ''), IFNULL(timePoint, 0) FROM TrendRecord")
                database.execSQL("DROP TABLE TrendRecord")
                database.execSQL("ALTER TABLE TrendRecord_ RENAME TO TrendRecord")

                // The key becomes the pair (id, complexity). Two old rows that end up with the
                // same pair after IFNULL make the INSERT fail, and the whole migration fails with
                // it.
                database.execSQL("CREATE TABLE GameLevel_ ('id' INTEGER NOT NULL, 'complexity' TEXT  NOT NULL, 'data' TEXT  NOT NULL DEFAULT '', 'solution' TEXT  NOT NULL DEFAULT '', 'reserved' INTEGER  NOT NULL DEFAULT 0, 'isChecked' INTEGER  NOT NULL DEFAULT 0, PRIMARY KEY('id', 'complexity'))")
                database.execSQL("INSERT INTO GameLevel_ (id, complexity, data, solution, reserved, isChecked) SELECT IFNULL(id, 0), IFNULL(complexity, ''), IFNULL(data, ''), IFNULL(solution, ''), IFNULL(reserved, 0), IFNULL(isChecked, 0) FROM GameLevel")
                database.execSQL("DROP TABLE GameLevel")
                database.execSQL("ALTER TABLE GameLevel_ RENAME TO GameLevel")
            } catch (e: Exception) {
                MigrationUtils.logException(e)
                throw e
            }

            Timber.d("NativeMigration. Finish Migration(14, 15)")
        }
    }

    inner class Migration15To16(private val logger: MigrationLogger) : Migration(15, 16) {
        override fun migrate(database: SupportSQLiteDatabase) {
            startMigration(logger)

            Timber.d("NativeMigration. Start Migration(15, 16)")

            try {
                // IF NOT EXISTS makes this a no-op when the table already exists, and 17->18
                // relies on the table being there.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS Achievement (" +
                            "`id` TEXT PRIMARY KEY NOT NULL, " +
                            "`resName` TEXT NOT NULL, " +
                            "`category` TEXT NOT NULL, " +
                            "`points` INTEGER NOT NULL, " +
                            "`position` INTEGER NOT NULL, " +
                            "`target` INTEGER NOT NULL, " +
                            "`progress` INTEGER NOT NULL, " +
                            "`state` INTEGER NOT NULL, " +
                            "`date` TEXT NOT NULL)"
                )
            } catch (e: Exception) {
                MigrationUtils.logException(e)
                throw e
            }

            Timber.d("NativeMigration. Finish Migration(15, 16)")
        }
    }

    /**
     * defaultGameType comes from packageDefaultGameType, so it is only ever "killer" or "classic"
     * when built by runMigration.
     */
    inner class Migration16To17(private val logger: MigrationLogger, private val defaultGameType: String) : Migration(16, 17) {
        override fun migrate(database: SupportSQLiteDatabase) {
            startMigration(logger)

            Timber.d("NativeMigration. Start Migration(16, 17)")

            try {
                // SQLite requires a non-null DEFAULT when adding a NOT NULL column, and existing
                // games take the package's default type.
                database.execSQL("ALTER TABLE SudokuGame ADD COLUMN type TEXT NOT NULL DEFAULT '$defaultGameType'")

                // GameLevel keeps only its composite key; the data, solution, reserved and
                // isChecked columns from 14->15 are dropped by this rebuild.
                database.execSQL(
                    "CREATE TABLE GameLevel_ (" +
                            "'id' INTEGER NOT NULL, " +
                            "'complexity' TEXT  NOT NULL, " +
                            "PRIMARY KEY('id', 'complexity')" +
                            ")"
                )

                database.execSQL(
                    "INSERT INTO GameLevel_ (id, complexity) " +
                            "SELECT IFNULL(id, 0), IFNULL(complexity, '') " +
                            "FROM GameLevel"
                )

                database.execSQL("DROP TABLE GameLevel")
                database.execSQL("ALTER TABLE GameLevel_ RENAME TO GameLevel")
            } catch (e: Exception) {
                MigrationUtils.logException(e)
                throw e
            }

            Timber.d("NativeMigration. Finish Migration(16, 17)")
        }
    }

    inner class Migration17To18(private val logger: MigrationLogger) : Migration(17, 18) {
        override fun migrate(database: SupportSQLiteDatabase) {
            startMigration(logger)

            Timber.d("NativeMigration. Start Migration(17, 18)")

            try {
                // A missing Achievement table is logged and rethrown here; 15->16 creates it with
                // IF NOT EXISTS.
                database.execSQL("ALTER TABLE Achievement ADD COLUMN resIcon TEXT NOT NULL DEFAULT ''")

                database.execSQL("ALTER TABLE Achievement ADD COLUMN condition TEXT NOT NULL DEFAULT ''")
                // Existing achievements get displayProgress 1, while the other two columns start
                // empty.
                database.execSQL("ALTER TABLE Achievement ADD COLUMN displayProgress INTEGER NOT NULL DEFAULT 1")
            } catch (e: Exception) {
                MigrationUtils.logException(e)
                throw e
            }

            Timber.d("NativeMigration. Finish Migration(17, 18)")
        }
    }


    /**
     * Copies every file in the app's database list whose name starts with "sudoku." but does not
     * end with "sudoku.db", ignoring case. Example: "sudoku.db-journal" is copied, "sudoku.db" is
     * skipped because it is copied separately, and "sudoku_backup.db" is skipped.
     */
    private fun copyDbCacheFiles() {
        val start = System.currentTimeMillis()
        Timber.d("NativeMigration. Attempt to copy db cache files")

        val cacheFiles = appContext.databaseList().filter {
            it.endsWith("sudoku.db", ignoreCase = true).not() &&
                    it.startsWith("sudoku.", ignoreCase = true)
        }

        cacheFiles.forEach { fileName ->
            Timber.d("NativeMigration. start copy $fileName")

            val originalFile = appContext.getDatabasePath(fileName)
            val dstFile = File(appContext.getExternalFilesDir(null), fileName)

            // A failure is logged and the loop moves on, so one bad file does not stop the others
            // or fail the run.
            runCatching {
                originalFile.copyTo(dstFile, overwrite = true, bufferSize = 1024)
            }.onSuccess {
                Timber.i("NativeMigration. copy $fileName completed")
            }.onFailure {
                MigrationUtils.logException(it)
                logMigrationEvent("Migration: ${it.message}")
            }
        }

        val executionTime = System.currentTimeMillis() - start
        Timber.d("NativeMigration. Copy db cache files completed in $executionTime ms")
    }

    /**
     * Builds names from the package name plus each suffix, then adds the extra names. A suffix S
     * gives shared_prefs/<packageName>S.xml, copied under the same file name.
     */
    private fun copyPrefFiles() {
        val start = System.currentTimeMillis()
        Timber.d("NativeMigration. Attempt to copy pref files")

        val prefFileNames = MigrationUtils.getPrefFileSuffixes().map { appContext.packageName + it }
        val firstPrefFileNames = MigrationUtils.getExtraPrefFileNames()

        (prefFileNames + firstPrefFileNames).forEach { fileName ->
            val srcFile = File(appContext.filesDir.parent + "/shared_prefs/$fileName" + ".xml")

            // A missing pref file is expected and only logged; it does not count as an error.
            if (srcFile.exists()) {
                val dstFile = File(appContext.getExternalFilesDir(null), "$fileName.xml")

                runCatching {
                    srcFile.copyTo(dstFile, overwrite = true, bufferSize = 1024)
                }.onSuccess {
                    Timber.i("NativeMigration. Pref file $fileName copy complete")
                }.onFailure {
                    // As with the cache files, each failure is logged and the loop continues.
                    Timber.e(it, "NativeMigration. Pref file $fileName failed to copy")
                    MigrationUtils.logException(it)
                    logMigrationEvent("Migration: ${it.message}")
                }
            } else {
                Timber.d("NativeMigration. Pref file $fileName is missing")
            }
        }

        val executionTime = System.currentTimeMillis() - start
        Timber.d("NativeMigration. Copy prefs completed in $executionTime ms")
    }

    /**
     * Every caller shares the one subject and so sees the same single completion or error; the
     * doOnDispose only logs when a subscriber lets go.
     */
    fun observeMigration(): Completable {
        return migrationSubject.doOnDispose {
            Timber.d("NativeMigration. migrationSubject doOnDispose, ${Thread.currentThread().name}")
        }
    }

    /**
     * Compares against one exact package name; every other package, including debug variants with
     * a changed name, gets "classic".
     */
    private fun Context.packageDefaultGameType(): String {
        return if (packageName == "com.lorrafen.killer.sudoku.free") {
            "killer"
        } else {
            "classic"
        }
    }

    /**
     * getAndSet makes the check-and-flip atomic, so even concurrent callers produce only one
     * report.
     */
    private fun startMigration(logger: MigrationLogger) {
        val isMigrationStarted = migrationStarted.getAndSet(true)
        if (isMigrationStarted.not()) {
            logger.report()
            Timber.i("NativeMigration. Start db migration with Room")
        }
    }

    /**
     * Any Throwable from logging is swallowed, so a logging failure never breaks the migration
     * chain.
     */
    private fun logMigrationEvent(event: String) {
        try {
            Timber.i(event)
        } catch (ignored: Throwable) {

        }
    }
}
