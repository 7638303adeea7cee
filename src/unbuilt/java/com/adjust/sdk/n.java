/*
 * One-operand Runnable keyed on b: 0 passes c to ActivityHandler.y, 1 passes it to the static
 * w9_2.i, and any other value calls the no-argument a on c as a b_2.
 */
package com.adjust.sdk;

import com.lormetix.adn.j.b_2;
import com.ironsource.w9_2;

public final class n implements Runnable {
    public final int b;
    public final Object c;

    public n(Object obj, int kind) {
        this.b = kind;
        this.c = obj;
    }

    @Override
    public final void run() {
        switch (b) {
            case 0:
                ActivityHandler.y((ActivityHandler) c);
                break;
            case 1:
                w9_2.i((w9_2) c);
                break;
            default:
                ((b_2) c).a();
                break;
        }
    }
}
