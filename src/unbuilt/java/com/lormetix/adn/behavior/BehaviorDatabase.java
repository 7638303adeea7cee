/*
 * Stores behavior records in a single SQLite table for the behavior queue. A lazily built
 * singleton owns the helper, and any schema version change, up or down, drops and recreates the
 * table, discarding its rows. replaceRecords applies deletions and insertions in one transaction,
 * and queryRecentRecords reads back the newest rows in time order. Both are synchronized on the
 * instance and both swallow errors: a failed write is rolled back, and a failed read returns the
 * rows read so far.
 */
package com.lormetix.adn.behavior;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import com.lormetix.adn.storage.OdcDatabaseErrorHandler;
import com.lormetix.adn.core.AppContextProvider;

/*
 数据库封装类
 */
public class BehaviorDatabase extends SQLiteOpenHelper {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed helper.
     */
    public static volatile BehaviorDatabase instance;

    public BehaviorDatabase() {
        // Opens odc_behavior.db at schema version 1 with no cursor factory.
        super(new OdcDatabaseErrorHandler(AppContextProvider.getInstance().getContext(), "odc_database"), "odc_behavior.db", null, 1);
    }

    public static BehaviorDatabase getInstance() {
        if (instance == null) {
            synchronized (BehaviorDatabase.class) {
                if (instance == null) {
                    instance = new BehaviorDatabase();
                }
            }
        }
        return instance;
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase database) {
        createTables(database);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // There is no migration step: the table and every row in it are dropped before the table
        // is recreated.
        dropTables(database);
        createTables(database);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        dropTables(database);
        createTables(database);
    }

    public final void createTables(SQLiteDatabase database) {
        if (database == null) {
            return;
        }
        // The table has no key or uniqueness constraint, so identical rows can coexist; a delete
        // matching all four columns removes every such duplicate at once.
        database.execSQL("CREATE TABLE IF NOT EXISTS behavior_record (cids TEXT, action_types INTEGER, timestamps INTEGER, action_values INTEGER)");
    }

    public final void dropTables(SQLiteDatabase database) {
        if (database == null) {
            return;
        }
        database.execSQL("DROP TABLE IF EXISTS behavior_record");
    }

    // 在一个事务中删除 list2 中的记录，并插入 list 中尚未保存的记录；出错时静默结束
    public synchronized void replaceRecords(List<BehaviorRecord> list, List<BehaviorRecord> list2) {
        SQLiteDatabase database = null;
        SQLiteStatement deleteStatement = null;
        SQLiteStatement insertStatement = null;
        try {
            database = getWritableDatabase();
            database.beginTransaction();
            if (list2 != null && !list2.isEmpty()) {
                // Deletes run before inserts within the same transaction, so both happen together
                // or not at all.
                deleteStatement = database.compileStatement("DELETE FROM behavior_record WHERE cids = ? AND action_types = ? AND timestamps = ? AND action_values = ?");
                for (BehaviorRecord behaviorRecord : list2) {
                    if (behaviorRecord != null) {
                        deleteStatement.clearBindings();
                        bindNullableString(deleteStatement, 1, behaviorRecord.getCid());
                        deleteStatement.bindLong(2, behaviorRecord.getActionType().getValue());
                        deleteStatement.bindLong(3, behaviorRecord.getTimestamp());
                        deleteStatement.bindLong(4, behaviorRecord.getActionValue());
                        deleteStatement.execute();
                    }
                }
            }
            if (list != null && !list.isEmpty()) {
                insertStatement = database.compileStatement("INSERT INTO behavior_record (cids, action_types, timestamps, action_values) VALUES (?, ?, ?, ?)");
                for (BehaviorRecord behaviorRecord2 : list) {
                    // Records flagged uploaded already have a row, so only unflagged ones are
                    // inserted; the queue sets the flag after this call returns.
                    if (behaviorRecord2 != null && !behaviorRecord2.isUploaded()) {
                        insertStatement.clearBindings();
                        bindNullableString(insertStatement, 1, behaviorRecord2.getCid());
                        insertStatement.bindLong(2, behaviorRecord2.getActionType().getValue());
                        insertStatement.bindLong(3, behaviorRecord2.getTimestamp());
                        insertStatement.bindLong(4, behaviorRecord2.getActionValue());
                        insertStatement.executeInsert();
                    }
                }
            }
            // This is reached only when every statement ran; any throw skips it, and
            // endTransaction then rolls back all deletes and inserts together.
            database.setTransactionSuccessful();
        } catch (Throwable ignored) {
        }
        // Statements are closed outside the try so they are released on both the success and the
        // error path.
        if (deleteStatement != null) {
            deleteStatement.close();
        }
        if (insertStatement != null) {
            insertStatement.close();
        }
        endTransactionSafely(database);
    }

    public final void bindNullableString(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    public synchronized List<BehaviorRecord> queryRecentRecords(int limit) {
        ArrayList list = new ArrayList();
        Cursor cursor = null;
        try {
            // The inner query picks the newest limit rows and the outer query puts them oldest
            // first; with limit 100 over 250 rows it returns rows 151 to 250 in ascending time. A
            // limit of 0 returns nothing, and a negative limit means no bound in SQLite.
            cursor = getReadableDatabase().rawQuery("SELECT * FROM (SELECT * FROM behavior_record ORDER BY timestamps DESC LIMIT ?) ORDER BY timestamps ASC", new String[]{String.valueOf(limit)});
            while (cursor.moveToNext()) {
                // Column values go to the four-argument constructor in its value-then-timestamp
                // order; unknown action codes load as UNKNOWN.
                list.add(new BehaviorRecord(cursor.getString(cursor.getColumnIndexOrThrow("cids")), UserActionType.fromValue(cursor.getInt(cursor.getColumnIndexOrThrow("action_types"))), cursor.getLong(cursor.getColumnIndexOrThrow("action_values")), cursor.getLong(cursor.getColumnIndexOrThrow("timestamps"))));
            }
        } catch (Throwable ignored) {
        }
        closeCursor(cursor);
        // Never null: on error it holds whatever rows were read before the failure, possibly none.
        return list;
    }

    /**
     * Swallows errors so that ending the transaction cannot throw out of replaceRecords.
     */
    public final void endTransactionSafely(SQLiteDatabase database) {
        if (database != null) {
            try {
                database.endTransaction();
            } catch (Throwable ignored) {
            }
        }
    }

    public final void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable ignored) {
            }
        }
    }

}
