/*
 * Builds and checks the SQLite schema behind the app's Room database and hands out one lazily
 * created DAO per table. createOpenHelper wires a RoomOpenHelper delegate whose callbacks create,
 * drop and validate six tables: SeasonMedal, SudokuGame, TrendRecord, GameLevel, DcLevelCounter
 * and Achievement. The CREATE statements, the expected TableInfo column maps and the identity hash
 * must stay in step, or opening the database fails validation. createInvalidationTracker names the
 * same six tables so that writes to them notify observers. clearAllTables empties all six in one
 * transaction, and the six DAO accessors share the instance lock so each DAO is built at most
 * once.
 */
package com.lorrafen.sudoku.game.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.AchievementDao;
import dao.AchievementDaoImpl;
import dao.DcLevelCounterDao;
import dao.DcLevelCounterDaoImpl;
import dao.GameLevelDao;
import dao.GameLevelDaoImpl;
import dao.SeasonMedalDao;
import dao.SeasonMedalDaoImpl;
import dao.SudokuGameDao;
import dao.SudokuGameDaoImpl;
import dao.TrendRecordDao;
import dao.TrendRecordDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO, null until seasonMedalDao() first runs; volatile so a thread reading it outside
   * the lock sees a fully built object. The five fields below follow the same rule for their own
   * accessors.
   */
  private volatile SeasonMedalDao _seasonMedalDao;

  private volatile SudokuGameDao _sudokuGameDao;

  private volatile TrendRecordDao _trendRecordDao;

  private volatile GameLevelDao _gameLevelDao;

  private volatile DcLevelCounterDao _dcLevelCounterDao;

  private volatile AchievementDao _achievementDao;

  /**
   * Called by the RoomDatabase base during initialization; returns the helper that opens the
   * configured file and drives the delegate below on create, upgrade and open.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's 18 is the schema version that RoomOpenHelper compares with the file's user
    // version to choose between onCreate, a migration or a destructive rebuild. The first trailing
    // string is the identity hash, which must equal the one stored in room_master_table; the
    // second is a legacy hash accepted from older files.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(18) {
      // Runs on a fresh file and again after dropAllTables during a destructive migration; IF NOT
      // EXISTS keeps it harmless when a table is already present.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The id is AUTOINCREMENT, so ids of deleted medals are not handed out again; every other
        // column is NOT NULL, matching the validation map below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SeasonMedal` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `seasonId` INTEGER NOT NULL, `medal` TEXT NOT NULL, `date` TEXT NOT NULL)");
        // In the game row, five columns (state, dcDate, commandStack, trendId, trendValue) may be
        // null and the other 33 are NOT NULL, exactly as the SudokuGame validation map expects.
        // Adding a field means changing this statement, that map, the version and the identity
        // hash together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SudokuGame` (`type` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `seasonId` INTEGER NOT NULL, `levelId` INTEGER NOT NULL, `complexity` TEXT NOT NULL, `state` TEXT, `time` INTEGER NOT NULL, `lastPlayed` INTEGER NOT NULL, `hintsLeft` INTEGER NOT NULL, `cells` TEXT NOT NULL, `solution` TEXT NOT NULL, `dcDate` TEXT, `target` TEXT NOT NULL, `commandStack` BLOB, `attempt` INTEGER NOT NULL, `mistakesLimit` INTEGER NOT NULL, `mistakesCount` INTEGER NOT NULL, `mistakesCountAll` INTEGER NOT NULL, `score` INTEGER NOT NULL, `scoreTime` INTEGER NOT NULL, `trendId` TEXT, `trendValue` TEXT, `hintsUsed` INTEGER NOT NULL, `hintsEnded` INTEGER NOT NULL, `hintsZero` INTEGER NOT NULL, `hintsAdd` INTEGER NOT NULL, `pauses` INTEGER NOT NULL, `erases` INTEGER NOT NULL, `undoes` INTEGER NOT NULL, `notesFilled` INTEGER NOT NULL, `misclicks` INTEGER NOT NULL, `pencilOn` INTEGER NOT NULL, `pencilOff` INTEGER NOT NULL, `rewardedCancel` INTEGER NOT NULL, `rewardedWatch` INTEGER NOT NULL, `countOfClicks` INTEGER NOT NULL, `countOfClicksFi` INTEGER NOT NULL, `zoomFieldAmount` INTEGER NOT NULL)");
        // Keyed by name, so the table holds at most one row per name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TrendRecord` (`name` TEXT NOT NULL, `valueNumeric` INTEGER NOT NULL, `valueReal` REAL NOT NULL, `valueString` TEXT, `timePoint` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        // The composite key (id, complexity) lets the same level id appear once per complexity;
        // for example, (5, 'a') and (5, 'b') are two distinct rows, while a second (5, 'a')
        // conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GameLevel` (`id` INTEGER NOT NULL, `complexity` TEXT NOT NULL, PRIMARY KEY(`id`, `complexity`))");
        // complexity alone is the key, so there is one currentId row per complexity value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DcLevelCounter` (`complexity` TEXT NOT NULL, `currentId` INTEGER NOT NULL, PRIMARY KEY(`complexity`))");
        // The text id is the primary key, and all twelve columns are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Achievement` (`id` TEXT NOT NULL, `resName` TEXT NOT NULL, `resIcon` TEXT NOT NULL, `condition` TEXT NOT NULL, `displayProgress` INTEGER NOT NULL, `category` TEXT NOT NULL, `points` INTEGER NOT NULL, `position` INTEGER NOT NULL, `target` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `state` INTEGER NOT NULL, `date` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Room's bookkeeping table; RoomOpenHelper reads the hash back from it on open to detect a
        // schema that changed without a version bump.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on id 42 leaves a single hash row, whether the table is new or was
        // left over from before.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '24ccffdf17e89def52ac331311f1a693')");
      }

      // Used when the version changed, no migration path exists and destructive migration is
      // allowed. It drops only the six entity tables and leaves room_master_table for
      // createAllTables to overwrite.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `SeasonMedal`");
        _db.execSQL("DROP TABLE IF EXISTS `SudokuGame`");
        _db.execSQL("DROP TABLE IF EXISTS `TrendRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `GameLevel`");
        _db.execSQL("DROP TABLE IF EXISTS `DcLevelCounter`");
        _db.execSQL("DROP TABLE IF EXISTS `Achievement`");
        // mCallbacks holds callbacks registered on the database builder and is null when none were
        // added; they learn of the data loss once the tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs right after createAllTables on a new file and only forwards the event to the
      // registered callbacks.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on each open, once creation or migration has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored first so that the base class holds the open handle before the invalidation
        // tracker sets up its tracking on it.
        mDatabase = _db;
        // Sets up the tracking that lets the InvalidationTracker from createInvalidationTracker
        // learn which of the six tables changed.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes FTS content-sync triggers before any migration runs, so that migrations can alter
      // tables without those triggers firing.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing extra is needed after migrations; the schema check happens separately in
      // onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares the live schema with the expected one table by table and stops at the first
      // mismatch. RoomOpenHelper treats a false result as a failed migration and throws with the
      // message built here, so the app never runs against a schema its DAOs do not expect.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The Column arguments are name, SQL type, NOT NULL flag, primary-key position (0 for
        // none, 1-based otherwise), default value and origin; they must mirror the SeasonMedal
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsSeasonMedal = new HashMap<String, TableInfo.Column>(4);
        _columnsSeasonMedal.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeasonMedal.put("seasonId", new TableInfo.Column("seasonId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeasonMedal.put("medal", new TableInfo.Column("medal", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeasonMedal.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are declared, so empty sets are what the live table is
        // expected to have.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSeasonMedal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSeasonMedal = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSeasonMedal = new TableInfo("SeasonMedal", _columnsSeasonMedal, _foreignKeysSeasonMedal, _indicesSeasonMedal);
        // Reads the live columns, keys and indices of the named table from the open file.
        final TableInfo _existingSeasonMedal = TableInfo.read(_db, "SeasonMedal");
        // Any difference, such as a changed nullability or a missing column, ends validation here
        // with both the expected and the found description in the message.
        if (! _infoSeasonMedal.equals(_existingSeasonMedal)) {
          return new RoomOpenHelper.ValidationResult(false, "SeasonMedal(com.lorrafen.sudoku.game.store.SeasonMedal).\n"
                  + " Expected:\n" + _infoSeasonMedal + "\n"
                  + " Found:\n" + _existingSeasonMedal);
        }
        // Sized for the 38 SudokuGame columns. For example, if a file had state declared NOT NULL,
        // the state entry below (notNull false) would not match, and opening would fail with both
        // descriptions printed.
        final HashMap<String, TableInfo.Column> _columnsSudokuGame = new HashMap<String, TableInfo.Column>(38);
        _columnsSudokuGame.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("seasonId", new TableInfo.Column("seasonId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("levelId", new TableInfo.Column("levelId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("complexity", new TableInfo.Column("complexity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The first of the five nullable SudokuGame columns; the false flag is what permits null
        // state values.
        _columnsSudokuGame.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("lastPlayed", new TableInfo.Column("lastPlayed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("hintsLeft", new TableInfo.Column("hintsLeft", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("cells", new TableInfo.Column("cells", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("solution", new TableInfo.Column("solution", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("dcDate", new TableInfo.Column("dcDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("target", new TableInfo.Column("target", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // commandStack is a nullable BLOB, so both its type and its flag here must say BLOB and
        // false.
        _columnsSudokuGame.put("commandStack", new TableInfo.Column("commandStack", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("attempt", new TableInfo.Column("attempt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("mistakesLimit", new TableInfo.Column("mistakesLimit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("mistakesCount", new TableInfo.Column("mistakesCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("mistakesCountAll", new TableInfo.Column("mistakesCountAll", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("score", new TableInfo.Column("score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("scoreTime", new TableInfo.Column("scoreTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("trendId", new TableInfo.Column("trendId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("trendValue", new TableInfo.Column("trendValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("hintsUsed", new TableInfo.Column("hintsUsed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("hintsEnded", new TableInfo.Column("hintsEnded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("hintsZero", new TableInfo.Column("hintsZero", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("hintsAdd", new TableInfo.Column("hintsAdd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("pauses", new TableInfo.Column("pauses", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("erases", new TableInfo.Column("erases", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("undoes", new TableInfo.Column("undoes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("notesFilled", new TableInfo.Column("notesFilled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("misclicks", new TableInfo.Column("misclicks", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("pencilOn", new TableInfo.Column("pencilOn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("pencilOff", new TableInfo.Column("pencilOff", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("rewardedCancel", new TableInfo.Column("rewardedCancel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("rewardedWatch", new TableInfo.Column("rewardedWatch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("countOfClicks", new TableInfo.Column("countOfClicks", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("countOfClicksFi", new TableInfo.Column("countOfClicksFi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("zoomFieldAmount", new TableInfo.Column("zoomFieldAmount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSudokuGame = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSudokuGame = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSudokuGame = new TableInfo("SudokuGame", _columnsSudokuGame, _foreignKeysSudokuGame, _indicesSudokuGame);
        final TableInfo _existingSudokuGame = TableInfo.read(_db, "SudokuGame");
        if (! _infoSudokuGame.equals(_existingSudokuGame)) {
          return new RoomOpenHelper.ValidationResult(false, "SudokuGame(com.lorrafen.sudoku.game.data.SudokuGame).\n"
                  + " Expected:\n" + _infoSudokuGame + "\n"
                  + " Found:\n" + _existingSudokuGame);
        }
        // In TrendRecord, name is the key at position 1, and valueString is the only column that
        // may be null.
        final HashMap<String, TableInfo.Column> _columnsTrendRecord = new HashMap<String, TableInfo.Column>(5);
        _columnsTrendRecord.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendRecord.put("valueNumeric", new TableInfo.Column("valueNumeric", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendRecord.put("valueReal", new TableInfo.Column("valueReal", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendRecord.put("valueString", new TableInfo.Column("valueString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendRecord.put("timePoint", new TableInfo.Column("timePoint", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrendRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrendRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrendRecord = new TableInfo("TrendRecord", _columnsTrendRecord, _foreignKeysTrendRecord, _indicesTrendRecord);
        final TableInfo _existingTrendRecord = TableInfo.read(_db, "TrendRecord");
        if (! _infoTrendRecord.equals(_existingTrendRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "TrendRecord(com.lorrafen.sudoku.game.store.TrendRecord).\n"
                  + " Expected:\n" + _infoTrendRecord + "\n"
                  + " Found:\n" + _existingTrendRecord);
        }
        // GameLevel's key spans two columns, with id at position 1 and complexity at position 2,
        // in the order of PRIMARY KEY(`id`, `complexity`).
        final HashMap<String, TableInfo.Column> _columnsGameLevel = new HashMap<String, TableInfo.Column>(2);
        _columnsGameLevel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameLevel.put("complexity", new TableInfo.Column("complexity", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGameLevel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGameLevel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGameLevel = new TableInfo("GameLevel", _columnsGameLevel, _foreignKeysGameLevel, _indicesGameLevel);
        final TableInfo _existingGameLevel = TableInfo.read(_db, "GameLevel");
        if (! _infoGameLevel.equals(_existingGameLevel)) {
          return new RoomOpenHelper.ValidationResult(false, "GameLevel(com.lorrafen.sudoku.game.store.GameLevel).\n"
                  + " Expected:\n" + _infoGameLevel + "\n"
                  + " Found:\n" + _existingGameLevel);
        }
        // complexity is the sole key column, at position 1.
        final HashMap<String, TableInfo.Column> _columnsDcLevelCounter = new HashMap<String, TableInfo.Column>(2);
        _columnsDcLevelCounter.put("complexity", new TableInfo.Column("complexity", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcLevelCounter.put("currentId", new TableInfo.Column("currentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDcLevelCounter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDcLevelCounter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDcLevelCounter = new TableInfo("DcLevelCounter", _columnsDcLevelCounter, _foreignKeysDcLevelCounter, _indicesDcLevelCounter);
        final TableInfo _existingDcLevelCounter = TableInfo.read(_db, "DcLevelCounter");
        if (! _infoDcLevelCounter.equals(_existingDcLevelCounter)) {
          return new RoomOpenHelper.ValidationResult(false, "DcLevelCounter(com.lorrafen.sudoku.game.store.DcLevelCounter).\n"
                  + " Expected:\n" + _infoDcLevelCounter + "\n"
                  + " Found:\n" + _existingDcLevelCounter);
        }
        // The Achievement map has twelve NOT NULL columns keyed by the text id; the failure
        // message names the entity class, which shows which model no longer matches the table.
        final HashMap<String, TableInfo.Column> _columnsAchievement = new HashMap<String, TableInfo.Column>(12);
        _columnsAchievement.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAchievement.put("resName", new TableInfo.Column("resName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAchievement.put("resIcon", new TableInfo.Column("resIcon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAchievement.put("condition", new TableInfo.Column("condition", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAchievement.put("displayProgress", new TableInfo.Column("displayProgress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAchievement.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAchievement.put("points", new TableInfo.Column("points", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAchievement.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAchievement.put("target", new TableInfo.Column("target", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAchievement.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAchievement.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAchievement.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAchievement = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAchievement = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAchievement = new TableInfo("Achievement", _columnsAchievement, _foreignKeysAchievement, _indicesAchievement);
        final TableInfo _existingAchievement = TableInfo.read(_db, "Achievement");
        if (! _infoAchievement.equals(_existingAchievement)) {
          return new RoomOpenHelper.ValidationResult(false, "Achievement(com.lorrafen.sudoku.achievement.Achievement).\n"
                  + " Expected:\n" + _infoAchievement + "\n"
                  + " Found:\n" + _existingAchievement);
        }
        // Reached only when all six tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "24ccffdf17e89def52ac331311f1a693", "a58e0e752ca3fd20c42600b60fd00eaf");
    // Bundles the context, the database name and the RoomOpenHelper callback for the factory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the actual helper; the file is opened later, when
    // a database is first requested from it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Tells the tracker which tables to watch; a table left out of this list would never notify
   * observers of queries on it.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no FTS shadow tables map to content tables and no views depend
    // on tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SeasonMedal","SudokuGame","TrendRecord","GameLevel","DcLevelCounter","Achievement");
  }

  /**
   * Deletes every row from the six tables but keeps their schema; room_master_table is not
   * touched.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, since
    // the deletes and the VACUUM can be slow.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The six deletes commit together or not at all; if one throws, setTransactionSuccessful is
      // skipped and endTransaction rolls all of them back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SeasonMedal`");
      _db.execSQL("DELETE FROM `SudokuGame`");
      _db.execSQL("DELETE FROM `TrendRecord`");
      _db.execSQL("DELETE FROM `GameLevel`");
      _db.execSQL("DELETE FROM `DcLevelCounter`");
      _db.execSQL("DELETE FROM `Achievement`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even after a failure, so the transaction is closed before the checkpoint and the
      // vacuum.
      super.endTransaction();
      // A full WAL checkpoint moves logged changes into the main file so that VACUUM can reclaim
      // the space; the returned cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction; if the caller had an outer transaction open, it
      // stays active after the inner one ends, and the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation: the unlocked read serves calls once the DAO exists, and the
   * second check under the lock stops two racing threads from each building one. The other five
   * accessors repeat this pattern.
   */
  @Override
  public SeasonMedalDao seasonMedalDao() {
    if (_seasonMedalDao != null) {
      return _seasonMedalDao;
    } else {
      // Locks the database object itself, so all six accessors contend on one monitor during first
      // creation.
      synchronized(this) {
        if(_seasonMedalDao == null) {
          _seasonMedalDao = new SeasonMedalDaoImpl(this);
        }
        return _seasonMedalDao;
      }
    }
  }

  @Override
  public SudokuGameDao sudokuGameDao() {
    if (_sudokuGameDao != null) {
      return _sudokuGameDao;
    } else {
      synchronized(this) {
        if(_sudokuGameDao == null) {
          _sudokuGameDao = new SudokuGameDaoImpl(this);
        }
        return _sudokuGameDao;
      }
    }
  }

  @Override
  public TrendRecordDao trendRecordDao() {
    if (_trendRecordDao != null) {
      return _trendRecordDao;
    } else {
      synchronized(this) {
        if(_trendRecordDao == null) {
          _trendRecordDao = new TrendRecordDaoImpl(this);
        }
        return _trendRecordDao;
      }
    }
  }

  @Override
  public GameLevelDao gameLevelDao() {
    if (_gameLevelDao != null) {
      return _gameLevelDao;
    } else {
      synchronized(this) {
        if(_gameLevelDao == null) {
          _gameLevelDao = new GameLevelDaoImpl(this);
        }
        return _gameLevelDao;
      }
    }
  }

  /**
   * Named dcLevelCounter, without the Dao suffix, because that is the name of the abstract method
   * it overrides.
   */
  @Override
  public DcLevelCounterDao dcLevelCounter() {
    if (_dcLevelCounterDao != null) {
      return _dcLevelCounterDao;
    } else {
      synchronized(this) {
        if(_dcLevelCounterDao == null) {
          _dcLevelCounterDao = new DcLevelCounterDaoImpl(this);
        }
        return _dcLevelCounterDao;
      }
    }
  }

  /**
   * The last of the six lazily built DAOs, created with the same double-checked locking.
   */
  @Override
  public AchievementDao achievementDao() {
    if (_achievementDao != null) {
      return _achievementDao;
    } else {
      synchronized(this) {
        if(_achievementDao == null) {
          _achievementDao = new AchievementDaoImpl(this);
        }
        return _achievementDao;
      }
    }
  }
}
