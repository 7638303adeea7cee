/*
 * Turns a stored SupportSQLiteQuery into a four-argument function. The untyped parameters are
 * cast, in order, to SQLiteDatabase, SQLiteCursorDriver, String and SQLiteQuery, then forwarded
 * with the query to FrameworkSQLiteDatabase.i.
 */
package androidx.sqlite.db.framework;

import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;

import dz.r_2;

public final class b_2 implements r_2 {
    public final SupportSQLiteQuery b;

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        return FrameworkSQLiteDatabase.i(b, (SQLiteDatabase) p1, (SQLiteCursorDriver) p2, (String) p3, (SQLiteQuery) p4);
    }

    public b_2(SupportSQLiteQuery supportSQLiteQuery) {
        b = supportSQLiteQuery;
    }
}
