/*
 * Two-way deferred call keyed on b. Case 0 passes d as a String and c as the handler to
 * ActivityHandler.o, in that argument order. Any other value passes c as an ivm and d as a
 * Runnable to ivm.c.
 */
package com.adjust.sdk;

import com.bytedance.sdk.component.bcc.uef.ivm;

public final class h_2 implements Runnable {
    public final int b;
    public final Object c;
    public final Object d;

    public h_2(int kind, Object obj, Object obj2) {
        this.b = kind;
        this.c = obj;
        this.d = obj2;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 0:
                ActivityHandler.o((String) this.d, (ActivityHandler) this.c);
                break;
            default:
                ivm.c((ivm) this.c, (Runnable) this.d);
                break;
        }
    }
}
