/*
 * Two-branch Runnable. Case 0 passes the handler in field c and an OnIsEnabledListener in d to
 * ActivityHandler.f; any other value calls method c of the a_2 held in field c, with d cast to
 * e_2.
 */
package com.adjust.sdk;

public final class q0 implements Runnable {
    public final int b;
    public final Object c;
    public final Object d;

    public q0(int kind, Object obj, Object obj2) {
        this.b = kind;
        this.c = obj;
        this.d = obj2;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 0:
                ActivityHandler.f((ActivityHandler) this.c, (OnIsEnabledListener) this.d);
                break;
            default:
                ((com.lormetix.adn.l.e_2.a_2) this.c).c((com.lormetix.adn.j.e_2) this.d);
                break;
        }
    }
}
