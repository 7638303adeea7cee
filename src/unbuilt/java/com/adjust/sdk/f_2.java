/*
 * Deferred call selected by b: case 0 gives ActivityHandler.v the handler in c and the AdjustEvent
 * in d, and every other value gives ik_2.a the Intent in c and the Context in d. Operands are cast
 * only when run executes.
 */
package com.adjust.sdk;

import android.content.Context;
import android.content.Intent;

import com.inmobi.media.ik_2;

public final class f_2 implements Runnable {
    public final int b;
    public final Object c;
    public final Object d;

    public f_2(int kind, Object obj, Object obj2) {
        this.b = kind;
        this.c = obj;
        this.d = obj2;
    }

    @Override
    public final void run() {
        switch (b) {
            case 0:
                ActivityHandler.v((ActivityHandler) c, (AdjustEvent) d);
                break;
            default:
                ik_2.a((Intent) c, (Context) d);
                break;
        }
    }
}
