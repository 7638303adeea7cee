/*
 * Stateless no-argument function that returns the result of FrameworkSQLiteDatabase.d().
 */
package androidx.sqlite.db.framework;

import dz.a_2;

public final class e_2 implements a_2 {
    @Override
    public final Object invoke() {
        return FrameworkSQLiteDatabase.d();
    }
}
