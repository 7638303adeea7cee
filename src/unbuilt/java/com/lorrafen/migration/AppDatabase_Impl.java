/*
 * Implements the Room database for six tables. It supplies the open helper that creates, drops and
 * validates them, an invalidation tracker over the same tables, a bulk-clear routine and lazily
 * built DAO instances. When a connection is opened, RoomOpenHelper compares the stored identity
 * hash and schema version 18 with the values given here. It then calls createAllTables for a fresh
 * file or the migration hooks on an upgrade, and calls onValidateSchema to check the result. The
 * six table names and their column definitions are repeated in createAllTables, dropAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables, so a schema change must touch
 * all of them.
 */
package com.lorrafen.migration;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import gd.TrendRecordDao_Impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import qd.SeasonMedalDao;
import qd.SeasonMedalDao_Impl;
import qd.SudokuGameDao;
import qd.SudokuGameDao_Impl;
import qd.TrendRecordDao;

/**
 * Suppresses unchecked and deprecation warnings for the whole class, which extends AppDatabase
 * with a concrete open helper, invalidation tracker and DAO getters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Built on first use by seasonMedalDao. It is volatile so that a thread seeing a non-null value
  // also sees the fully constructed DAO, which the getter's unlocked fast path relies on.
  private volatile SeasonMedalDao _seasonMedalDao;

  // Lazily created by sudokuGameDao under the same volatile, double-checked pattern as the other
  // DAO fields.
  private volatile SudokuGameDao _sudokuGameDao;

  // Lazily created by trendRecordDao, following the same volatile, double-checked pattern.
  private volatile TrendRecordDao _trendRecordDao;

  // The helper returned here does not open the file itself; the callbacks below run when a
  // connection is first requested from it.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 18 given to the delegate is the schema version. RoomOpenHelper compares it with the
    // version stored in the file: a new file goes to createAllTables, while a file at 17 takes the
    // migration path. The two strings after the delegate are the expected identity hashes.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(18) {
      // Every statement uses IF NOT EXISTS, so running it over tables that already exist leaves
      // their rows intact.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The id column is AUTOINCREMENT, so SQLite assigns ids above any ever used in this table,
        // even after rows are deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SeasonMedal` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `seasonId` INTEGER NOT NULL, `medal` TEXT NOT NULL, `date` TEXT NOT NULL)");
        // The nullable columns are exactly state, dcDate, commandStack, trendId and trendValue.
        // Each must also appear with notNull false in onValidateSchema, or validation fails on the
        // next open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SudokuGame` (`type` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `seasonId` INTEGER NOT NULL, `levelId` INTEGER NOT NULL, `complexity` TEXT NOT NULL, `state` TEXT, `time` INTEGER NOT NULL, `lastPlayed` INTEGER NOT NULL, `hintsLeft` INTEGER NOT NULL, `cells` TEXT NOT NULL, `solution` TEXT NOT NULL, `dcDate` TEXT, `target` TEXT NOT NULL, `commandStack` BLOB, `attempt` INTEGER NOT NULL, `mistakesLimit` INTEGER NOT NULL, `mistakesCount` INTEGER NOT NULL, `mistakesCountAll` INTEGER NOT NULL, `score` INTEGER NOT NULL, `scoreTime` INTEGER NOT NULL, `trendId` TEXT, `trendValue` TEXT, `hintsUsed` INTEGER NOT NULL, `hintsEnded` INTEGER NOT NULL, `hintsZero` INTEGER NOT NULL, `hintsAdd` INTEGER NOT NULL, `pauses` INTEGER NOT NULL, `erases` INTEGER NOT NULL, `undoes` INTEGER NOT NULL, `notesFilled` INTEGER NOT NULL, `misclicks` INTEGER NOT NULL, `pencilOn` INTEGER NOT NULL, `pencilOff` INTEGER NOT NULL, `rewardedCancel` INTEGER NOT NULL, `rewardedWatch` INTEGER NOT NULL, `countOfClicks` INTEGER NOT NULL, `countOfClicksFi` INTEGER NOT NULL, `zoomFieldAmount` INTEGER NOT NULL)");
        // Keyed by name, so a second row with the same name conflicts instead of being added; how
        // that conflict is resolved depends on the statement that writes it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TrendRecord` (`name` TEXT NOT NULL, `valueNumeric` INTEGER NOT NULL, `valueReal` REAL NOT NULL, `valueString` TEXT, `timePoint` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        // Composite key: the same id may appear once per complexity. For example, (1, 'A') and (1,
        // 'B') can coexist, but a second (1, 'A') conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GameLevel` (`id` INTEGER NOT NULL, `complexity` TEXT NOT NULL, PRIMARY KEY(`id`, `complexity`))");
        // Holds one counter row per complexity value, since complexity alone is the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DcLevelCounter` (`complexity` TEXT NOT NULL, `currentId` INTEGER NOT NULL, PRIMARY KEY(`complexity`))");
        // Keyed by the text id. All twelve columns are NOT NULL with no default, so every insert
        // must supply a value for each.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Achievement` (`id` TEXT NOT NULL, `resName` TEXT NOT NULL, `resIcon` TEXT NOT NULL, `condition` TEXT NOT NULL, `displayProgress` INTEGER NOT NULL, `category` TEXT NOT NULL, `points` INTEGER NOT NULL, `position` INTEGER NOT NULL, `target` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `state` INTEGER NOT NULL, `date` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Room's bookkeeping table. It is absent from dropAllTables, clearAllTables and the
        // tracker list, so it survives destructive migrations and bulk clears.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash must equal the first hash string passed to RoomOpenHelper below. INSERT
        // OR REPLACE keeps a single row under the fixed id when this runs again, and both copies
        // of the hash must change together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '24ccffdf17e89def52ac331311f1a693')");
      }

      // Drops the six entity tables and then lets each registered callback react to the
      // destructive migration.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `SeasonMedal`");
        _db.execSQL("DROP TABLE IF EXISTS `SudokuGame`");
        _db.execSQL("DROP TABLE IF EXISTS `TrendRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `GameLevel`");
        _db.execSQL("DROP TABLE IF EXISTS `DcLevelCounter`");
        _db.execSQL("DROP TABLE IF EXISTS `Achievement`");
        // mCallbacks is null when no callbacks were registered; otherwise the indexed loop calls
        // them in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Only forwards to the registered callbacks, in list order, after the tables exist.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the live connection in the shared field first, so the tracker and the callbacks
        // invoked next reach the database through this instance.
        mDatabase = _db;
        // Must follow the assignment above and come before the callbacks, which may already read
        // or write tables.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step and removes the sync triggers Room keeps for full-text
      // tables. None of the six tables here is declared as full-text, and the shadow-table map
      // below is empty.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected TableInfo for each table and compares it with the one read from the
      // file. It returns at the first mismatch, so the message names only one table even if
      // several differ. A false result makes Room fail the open with that message rather than run
      // against a mismatched schema.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial capacity matches the column count: four here, and 38 for SudokuGame.
        final HashMap<String, TableInfo.Column> _columnsSeasonMedal = new HashMap<String, TableInfo.Column>(4);
        // The arguments are name, declared type, not-null flag, primary-key position (0 for
        // non-key columns, 1-based otherwise), default value and origin. The null default matches
        // CREATE statements that declare no DEFAULT.
        _columnsSeasonMedal.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeasonMedal.put("seasonId", new TableInfo.Column("seasonId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeasonMedal.put("medal", new TableInfo.Column("medal", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeasonMedal.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSeasonMedal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSeasonMedal = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSeasonMedal = new TableInfo("SeasonMedal", _columnsSeasonMedal, _foreignKeysSeasonMedal, _indicesSeasonMedal);
        // Reads the columns, foreign keys and indices of the table as it exists in the file; a
        // table absent from the file cannot match the expected description.
        final TableInfo _existingSeasonMedal = TableInfo.read(_db, "SeasonMedal");
        // Any difference in column type, nullability or key position fails this check. For
        // example, if seasonId were nullable in the file, the open would fail here.
        if (!_infoSeasonMedal.equals(_existingSeasonMedal)) {
          return new RoomOpenHelper.ValidationResult(false, "SeasonMedal(com.lorrafen.migration.SeasonMedal).\n"
                  + " Expected:\n" + _infoSeasonMedal + "\n"
                  + " Found:\n" + _existingSeasonMedal);
        }
        // Must list all 38 columns with the same types and nullability as the CREATE statement.
        // Dropping one here, or adding one only there, fails validation.
        final HashMap<String, TableInfo.Column> _columnsSudokuGame = new HashMap<String, TableInfo.Column>(38);
        _columnsSudokuGame.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("seasonId", new TableInfo.Column("seasonId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("levelId", new TableInfo.Column("levelId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("complexity", new TableInfo.Column("complexity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // state is nullable, so notNull is false here, matching the TEXT column declared without
        // NOT NULL.
        _columnsSudokuGame.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("lastPlayed", new TableInfo.Column("lastPlayed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("hintsLeft", new TableInfo.Column("hintsLeft", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("cells", new TableInfo.Column("cells", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("solution", new TableInfo.Column("solution", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("dcDate", new TableInfo.Column("dcDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSudokuGame.put("target", new TableInfo.Column("target", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // commandStack is the only BLOB column, and it is nullable.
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
        // Reached only if SeasonMedal matched, so a mismatch here reports SudokuGame alone.
        if (!_infoSudokuGame.equals(_existingSudokuGame)) {
          return new RoomOpenHelper.ValidationResult(false, "SudokuGame(com.lorrafen.migration.SudokuGame).\n"
                  + " Expected:\n" + _infoSudokuGame + "\n"
                  + " Found:\n" + _existingSudokuGame);
        }
        // Five columns: name is the key at position 1, and the other four carry position 0.
        final HashMap<String, TableInfo.Column> _columnsTrendRecord = new HashMap<String, TableInfo.Column>(5);
        // A text primary key has no AUTOINCREMENT, unlike the integer ids of SeasonMedal and
        // SudokuGame.
        _columnsTrendRecord.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendRecord.put("valueNumeric", new TableInfo.Column("valueNumeric", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendRecord.put("valueReal", new TableInfo.Column("valueReal", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendRecord.put("valueString", new TableInfo.Column("valueString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendRecord.put("timePoint", new TableInfo.Column("timePoint", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrendRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrendRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrendRecord = new TableInfo("TrendRecord", _columnsTrendRecord, _foreignKeysTrendRecord, _indicesTrendRecord);
        final TableInfo _existingTrendRecord = TableInfo.read(_db, "TrendRecord");
        if (!_infoTrendRecord.equals(_existingTrendRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "TrendRecord(com.lorrafen.migration.TrendRecord).\n"
                  + " Expected:\n" + _infoTrendRecord + "\n"
                  + " Found:\n" + _existingTrendRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsGameLevel = new HashMap<String, TableInfo.Column>(2);
        _columnsGameLevel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 2 makes complexity the second part of the key after id, in the order of PRIMARY
        // KEY(`id`, `complexity`); swapping the positions would not match the table in the file.
        _columnsGameLevel.put("complexity", new TableInfo.Column("complexity", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGameLevel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGameLevel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGameLevel = new TableInfo("GameLevel", _columnsGameLevel, _foreignKeysGameLevel, _indicesGameLevel);
        final TableInfo _existingGameLevel = TableInfo.read(_db, "GameLevel");
        if (!_infoGameLevel.equals(_existingGameLevel)) {
          return new RoomOpenHelper.ValidationResult(false, "GameLevel(com.lorrafen.migration.GameLevel).\n"
                  + " Expected:\n" + _infoGameLevel + "\n"
                  + " Found:\n" + _existingGameLevel);
        }
        // Here the text complexity column is the only key column, unlike GameLevel, where it is
        // the second one.
        final HashMap<String, TableInfo.Column> _columnsDcLevelCounter = new HashMap<String, TableInfo.Column>(2);
        _columnsDcLevelCounter.put("complexity", new TableInfo.Column("complexity", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcLevelCounter.put("currentId", new TableInfo.Column("currentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDcLevelCounter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDcLevelCounter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDcLevelCounter = new TableInfo("DcLevelCounter", _columnsDcLevelCounter, _foreignKeysDcLevelCounter, _indicesDcLevelCounter);
        final TableInfo _existingDcLevelCounter = TableInfo.read(_db, "DcLevelCounter");
        if (!_infoDcLevelCounter.equals(_existingDcLevelCounter)) {
          return new RoomOpenHelper.ValidationResult(false, "DcLevelCounter(com.lorrafen.migration.DcLevelCounter).\n"
                  + " Expected:\n" + _infoDcLevelCounter + "\n"
                  + " Found:\n" + _existingDcLevelCounter);
        }
        // Twelve columns, every one of them not-null, with id as the single text key.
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
        if (!_infoAchievement.equals(_existingAchievement)) {
          return new RoomOpenHelper.ValidationResult(false, "Achievement(com.lorrafen.migration.Achievement).\n"
                  + " Expected:\n" + _infoAchievement + "\n"
                  + " Found:\n" + _existingAchievement);
        }
        // Reached only when all six tables matched their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "24ccffdf17e89def52ac331311f1a693", "a58e0e752ca3fd20c42600b60fd00eaf");
    // Binds the callback above to the configured context and file name; the factory taken from the
    // configuration decides which SQLite helper backs it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the six tables whose changes the tracker watches. There are no full-text shadow tables
  // and no views, so both maps are empty. A new entity table must be added here too, or observers
  // of it are not notified.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SeasonMedal","SudokuGame","TrendRecord","GameLevel","DcLevelCounter","Achievement");
  }

  // Empties every entity table in one transaction, then reclaims file space. room_master_table is
  // left alone, so the schema check still passes on the next open.
  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed for this database.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SeasonMedal`");
      _db.execSQL("DELETE FROM `SudokuGame`");
      _db.execSQL("DELETE FROM `TrendRecord`");
      _db.execSQL("DELETE FROM `GameLevel`");
      _db.execSQL("DELETE FROM `DcLevelCounter`");
      _db.execSQL("DELETE FROM `Achievement`");
      // Without this mark, endTransaction rolls back all six deletes, so a failure part way
      // through leaves every table as it was.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete threw, so the transaction is closed before the maintenance steps
      // that follow.
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint so the deletes reach the main file before VACUUM.
      // The cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller already held an outer
      // transaction, endTransaction above closes only this nested one, inTransaction stays true
      // and the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Reports, for each DAO interface, the type-converter classes it needs. Each of the three lists
  // is empty, so Room has no converters to check for these DAOs.
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SudokuGameDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SeasonMedalDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TrendRecordDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  // Double-checked locking: the unlocked read serves the common case, and the second check inside
  // the lock ensures that racing threads still create only one instance.
  @Override
  public SeasonMedalDao seasonMedalDao() {
    if (_seasonMedalDao != null) {
      return _seasonMedalDao;
    } else {
      // Locks on the database instance itself, the same monitor used by the other two DAO getters.
      synchronized(this) {
        if(_seasonMedalDao == null) {
          _seasonMedalDao = new SeasonMedalDao_Impl(this);
        }
        return _seasonMedalDao;
      }
    }
  }

  // Same lazy pattern as seasonMedalDao: the DAO is constructed with this database and then cached
  // for the life of this instance.
  @Override
  public SudokuGameDao sudokuGameDao() {
    if (_sudokuGameDao != null) {
      return _sudokuGameDao;
    } else {
      synchronized(this) {
        if(_sudokuGameDao == null) {
          _sudokuGameDao = new SudokuGameDao_Impl(this);
        }
        return _sudokuGameDao;
      }
    }
  }

  // Same lazy pattern: the first call creates the TrendRecordDao_Impl, and later calls return the
  // cached one.
  @Override
  public TrendRecordDao trendRecordDao() {
    if (_trendRecordDao != null) {
      return _trendRecordDao;
    } else {
      synchronized(this) {
        if(_trendRecordDao == null) {
          _trendRecordDao = new TrendRecordDao_Impl(this);
        }
        return _trendRecordDao;
      }
    }
  }
}
