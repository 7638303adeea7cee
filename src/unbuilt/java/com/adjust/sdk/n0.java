/*
 * Runnable that holds a boolean c and an object d. Case 0 calls ActivityHandler.e with the flag
 * and the handler; otherwise the a_2 in d receives the flag through a.
 */
package com.adjust.sdk;

public final class n0 implements Runnable {
    public final int b;
    public final Object d;
    public final boolean c;

    public n0(int kind, Object obj, boolean flag) {
        this.b = kind;
        this.d = obj;
        this.c = flag;
    }

    @Override
    public final void run() {
        switch (b) {
            case 0:
                ActivityHandler.e(c, (ActivityHandler) d);
                break;
            default:
                ((com.lormetix.adn.l.e_2.a_2) d).a(c);
                break;
        }
    }
}
