/*
 * One-argument function that casts its argument to SQLiteStatement and returns the result of
 * TransactorKt.a.
 */
package androidx.room;

import androidx.sqlite.SQLiteStatement;

import dz.l;

public final class p implements l {
    @Override
    public final Object invoke(Object x) {
        return TransactorKt.a(((SQLiteStatement) x));
    }
}
