/*
 * Wraps a captured object as a one-argument function. b picks the case, and x is cast to what that
 * case expects: a SupportSQLiteDatabase for 0 and a String for any other value.
 */
package androidx.room;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.chartboost.sdk.impl.v5_2;

import dz.l;

// Runs one of several bodies, chosen by b.
public final class g_2 implements l {
    public final int b;
    public final Object c;

    @Override
    public final Object invoke(Object x) {
        switch (b) {
            case 0:
                return RoomConnectionManager.a(((RoomConnectionManager) c), ((SupportSQLiteDatabase) x));
            default:
                return v5_2.a(((v5_2) c), ((String) x));
        }
    }

    public g_2(Object obj, int i) {
        b = i;
        c = obj;
    }
}
