/*
 * No-argument function. It calls SharedSQLiteStatement.a on c when b is 0, and otherwise a static
 * helper of a class in another package.
 */
package androidx.room;

import com.inmobi.media.Ie;

import dz.a_2;

// Runs one of several bodies, chosen by b.
public final class n implements a_2 {
    public final int b;
    public final Object c;

    @Override
    public final Object invoke() {
        switch (b) {
            case 0:
                return SharedSQLiteStatement.a(((SharedSQLiteStatement) c));
            default:
                return Ie.d(((Ie) c));
        }
    }

    public n(Object obj, int i) {
        b = i;
        c = obj;
    }
}
