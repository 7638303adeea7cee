/*
 * Room open delegate for a database holding one events table. It creates and drops that table,
 * stores the identity hash in room_master_table, and starts the database's invalidation tracker on
 * open. Room calls createAllTables for a new database and onPreMigrate and onPostMigrate around
 * migrations. It calls onValidateSchema to compare the table on disk with the expected columns,
 * and onOpen once the connection is ready.
 */
package app.ets2;

import androidx.annotation.NonNull;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.lorrafen.analytics.ets.db.EtsDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class EventsOpenDelegate extends RoomOpenDelegate {
   public final EtsDatabase_Impl database;

   public EventsOpenDelegate(EtsDatabase_Impl database) {
      // Schema version 2; the first hash is the identity hash also written into room_master_table
      // by createAllTables, so both must change together.
      super(2, "e4a8c43342f7e7b006d3f8d2d41c6e81", "93831c62ed9cc3539b0415a598bfd2a4");
      this.database = database;
   }

   public final void createAllTables(@NonNull SQLiteConnection connection) {
      SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `name` TEXT NOT NULL, `payload_text` TEXT NOT NULL, `immediate_event` INTEGER NOT NULL)");
      SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      // The fixed row key 42 with INSERT OR REPLACE keeps a single identity row, overwritten on
      // each create.
      SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e4a8c43342f7e7b006d3f8d2d41c6e81')");
   }

   public final void dropAllTables(@NonNull SQLiteConnection connection) {
      // Only events is dropped; room_master_table is left in place.
      SQLite.execSQL(connection, "DROP TABLE IF EXISTS `events`");
   }

   public final void onCreate(@NonNull SQLiteConnection connection) {
   }

   public final void onOpen(@NonNull SQLiteConnection connection) {
      int marker = EtsDatabase_Impl.initMarker;
      this.database.initInvalidationTracker(connection);
   }

   public final void onPostMigrate(@NonNull SQLiteConnection connection) {
   }

   public final void onPreMigrate(@NonNull SQLiteConnection connection) {
      // Clears any FTS sync triggers before migration steps run.
      DBUtil.dropFtsSyncTriggers(connection);
   }

   @NonNull
   public final ValidationResult onValidateSchema(@NonNull SQLiteConnection connection) {
      HashMap columns = new HashMap(5);
      // Column arguments are name, type, not-null, primary-key position (1 for id, 0 for the
      // rest), no default value and created-from-entity flag 1.
      columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String)null, 1));
      columns.put("time", new TableInfo.Column("time", "INTEGER", true, 0, (String)null, 1));
      columns.put("name", new TableInfo.Column("name", "TEXT", true, 0, (String)null, 1));
      columns.put("payload_text", new TableInfo.Column("payload_text", "TEXT", true, 0, (String)null, 1));
      columns.put("immediate_event", new TableInfo.Column("immediate_event", "INTEGER", true, 0, (String)null, 1));
      // Empty sets declare that the table has no foreign keys and no indices.
      HashSet foreignKeys = new HashSet(0);
      HashSet indices = new HashSet(0);
      TableInfo expected = new TableInfo("events", columns, foreignKeys, indices);
      TableInfo found = TableInfo.read(connection, "events");
      // Any difference yields an invalid result whose message prints both the expected and found
      // table layouts for diagnosis.
      if (!expected.equals(found)) {
         return new ValidationResult(false, "events(com.lorrafen.analytics.ets.db.entity.EventDbo).\n Expected:\n" + expected + "\n Found:\n" + found);
      } else {
         return new ValidationResult(true, (String)null);
      }
   }
}
