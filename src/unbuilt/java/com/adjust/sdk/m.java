/*
 * Runnable that pairs an object d with a boolean c. Case 0 calls ActivityHandler.n with the flag
 * first and the handler second; any other value calls a on the P in d with the flag.
 */
package com.adjust.sdk;

import com.lormetix.adn.j.P;

public final class m implements Runnable {
    public final int b;
    public final Object d;
    public final boolean c;

    public m(int kind, Object obj, boolean flag) {
        this.b = kind;
        this.d = obj;
        this.c = flag;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 0:
                ActivityHandler.n(this.c, (ActivityHandler) this.d);
                break;
            default:
                ((P) this.d).a(this.c);
                break;
        }
    }
}
