/*
 * No-argument function. When b is 0, c is passed to RoomDatabase.d as a Runnable; for any other b,
 * c is cast to a class in another package.
 */
package androidx.room;

import dz.a_2;

// Runs one of several bodies, chosen by b.
public final class h_2 implements a_2 {
    public final int b;
    public final Object c;

    @Override
    public final Object invoke() {
        switch (b) {
            case 0:
                return RoomDatabase.d(((Runnable) c));
            default:
                return com.moloco.sdk.internal.publisher.n.m(((com.moloco.sdk.internal.publisher.n) c));
        }
    }

    public h_2(Object obj, int i) {
        b = i;
        c = obj;
    }
}
