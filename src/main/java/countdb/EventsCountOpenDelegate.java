package countdb;

import androidx.annotation.NonNull;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.lorrafen.analytics.ml.db.EventsCountDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room open delegate of the event counts' database: schema version 1, one table, events_count
 * (the name is the key, one count per event name).
 */
public final class EventsCountOpenDelegate extends RoomOpenDelegate {
   private static final String HASH = "5d0c3f9a6b1e4c7d8e2f1a0b9c8d7e6f";

   public final EventsCountDatabase_Impl database;

   public EventsCountOpenDelegate(EventsCountDatabase_Impl database) {
      super(1, HASH, HASH);
      this.database = database;
   }

   @Override
   public void createAllTables(@NonNull SQLiteConnection connection) {
      SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `events_count` (`name` TEXT NOT NULL, `event_count` INTEGER NOT NULL, PRIMARY KEY(`name`))");
      SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + HASH + "')");
   }

   @Override
   public void dropAllTables(@NonNull SQLiteConnection connection) {
      SQLite.execSQL(connection, "DROP TABLE IF EXISTS `events_count`");
   }

   @Override
   public void onCreate(@NonNull SQLiteConnection connection) {
   }

   @Override
   public void onOpen(@NonNull SQLiteConnection connection) {
      this.database.initInvalidationTracker(connection);
   }

   @Override
   public void onPostMigrate(@NonNull SQLiteConnection connection) {
   }

   @Override
   public void onPreMigrate(@NonNull SQLiteConnection connection) {
      DBUtil.dropFtsSyncTriggers(connection);
   }

   @NonNull
   @Override
   public ValidationResult onValidateSchema(@NonNull SQLiteConnection connection) {
      HashMap<String, TableInfo.Column> columns = new HashMap<>(2);
      columns.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
      columns.put("event_count", new TableInfo.Column("event_count", "INTEGER", true, 0, null, 1));
      TableInfo expected = new TableInfo("events_count", columns, new HashSet<>(0), new HashSet<>(0));
      TableInfo existing = TableInfo.read(connection, "events_count");
      return !expected.equals(existing)
            ? new ValidationResult(false, "events_count(app.events.db.EventCountDbo).\n Expected:\n" + expected + "\n Found:\n" + existing)
            : new ValidationResult(true, null);
   }
}
