/*
 * Room open delegate for schema version 1 of a database with a single events table. It creates
 * that table plus Room's master table holding the identity hash, drops events on a destructive
 * reset, starts invalidation tracking on each open, and on validation compares the on-disk events
 * table against the expected column set. Room calls these hooks itself; nothing here is meant to
 * be called directly.
 */
package app.placeholder;

import androidx.annotation.NonNull;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.lorrafen.analytics.fairfax.data.storage.db.FairFaxDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class FairFaxOpenDelegate extends RoomOpenDelegate {
   public final FairFaxDatabase_Impl database;

   public FairFaxOpenDelegate(FairFaxDatabase_Impl database) {
      // Version 1 with two hashes; the first must equal the value written into room_master_table
      // below, or Room treats the schema as changed.
      super(1, "ad6c927ae175020a770ec7e02eedce46", "8dfd22731fb4296db3003e7d811cae43");
      this.database = database;
   }

   @Override
   public void createAllTables(@NonNull SQLiteConnection connection) {
      // id is assigned by SQLite; every other column is NOT NULL, so inserts must supply
      // timestamp, name and params.
      SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `name` TEXT NOT NULL, `params` TEXT NOT NULL)");
      SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      // Fixed row 42 with INSERT OR REPLACE keeps exactly one hash row however often this runs.
      SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ad6c927ae175020a770ec7e02eedce46')");
   }

   @Override
   public void dropAllTables(@NonNull SQLiteConnection connection) {
      SQLite.execSQL(connection, "DROP TABLE IF EXISTS `events`");
   }

   @Override
   public void onCreate(@NonNull SQLiteConnection connection) {
   }

   @Override
   public void onOpen(@NonNull SQLiteConnection connection) {
      // Must run on every open so observers are notified of changes to the events table.
      this.database.initInvalidationTracker(connection);
   }

   @Override
   public void onPostMigrate(@NonNull SQLiteConnection connection) {
   }

   @Override
   public void onPreMigrate(@NonNull SQLiteConnection connection) {
      // Room's helper removes full-text-search sync triggers before migration steps run.
      DBUtil.dropFtsSyncTriggers(connection);
   }

   @NonNull
   @Override
   public ValidationResult onValidateSchema(@NonNull SQLiteConnection connection) {
      HashMap _columnsEvents = new HashMap(4);
      // Arguments are name, type, not-null flag, primary-key position (1 for id, 0 for the rest),
      // default value and creation source.
      _columnsEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
      _columnsEvents.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
      _columnsEvents.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
      _columnsEvents.put("params", new TableInfo.Column("params", "TEXT", true, 0, null, 1));
      HashSet _foreignKeysEvents = new HashSet(0);
      HashSet _indicesEvents = new HashSet(0);
      TableInfo expected = new TableInfo("events", _columnsEvents, _foreignKeysEvents, _indicesEvents);
      TableInfo existing = TableInfo.read(connection, "events");
      // A mismatch fails with a message naming the entity and printing both expected and found
      // table info; a match passes with no message.
      return !expected.equals(existing) ? new ValidationResult(false, "events(com.lorrafen.analytics.fairfax.data.storage.db.entity.EventDbo).\n Expected:\n" + expected + "\n Found:\n" + existing) : new ValidationResult(true, null);
   }
}
