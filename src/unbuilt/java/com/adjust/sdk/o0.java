/*
 * Runnable that carries three operands c, d and e and a selector b. Case 0 calls ActivityHandler.Y
 * with the handler, an AdjustEvent and an OnPurchaseVerificationFinishedListener. Any other value
 * calls b on the a_2 in c, with d cast to m and e cast to f_2.
 */
package com.adjust.sdk;

public final class o0 implements Runnable {
    public final int b;
    public final Object c;
    public final Object d;
    public final Object e;

    /**
     * The kind comes last here, after the three operands, so argument order differs from the
     * constructors that take it first.
     */
    public o0(Object obj, Object obj2, Object obj3, int kind) {
        this.b = kind;
        this.c = obj;
        this.d = obj2;
        this.e = obj3;
    }

    @Override
    public final void run() {
        switch (b) {
            case 0:
                ActivityHandler.Y((ActivityHandler) c, (AdjustEvent) d, (OnPurchaseVerificationFinishedListener) e);
                break;
            default:
                ((com.lormetix.adn.l.e_2.a_2) c).b((com.lormetix.adn.a.m)
                        d, (com.lormetix.adn.j.f_2) e);
                break;
        }
    }
}
