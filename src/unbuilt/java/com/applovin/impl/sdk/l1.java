/*
 * A Runnable that defers one call on a stored target, chosen by an int type code fixed at
 * construction; the target must match the cast for its code.
 */
package com.applovin.impl.sdk;

import com.ironsource.Ce;
import com.ironsource.Ve;

public final class l1 implements Runnable {
    public final int b;
    public final Object c;

    public l1(Object target, int type) {
        this.b = type;
        this.c = target;
    }

    @Override public final void run() {
        // Type 0 casts the target to m and passes it to m.a; every other value casts it to Ve and
        // passes it to Ce.c.
        switch (b) {
            case 0:
                m.a((m) c);
                return;
            default:
                Ce.c((Ve) c);
                return;
        }
    }
}
