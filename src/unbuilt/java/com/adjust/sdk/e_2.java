/*
 * Runnable with two actions chosen by b. Case 0 passes c and d to ActivityHandler.r as the handler
 * and an AdjustAdRevenue. Any other value passes them to ub_2.b as a LevelPlayInitListener and a
 * Va.
 */
package com.adjust.sdk;

import com.ironsource.Va;
import com.ironsource.ub_2;
import com.unity3d.mediation.LevelPlayInitListener;

public final class e_2 implements Runnable {
    public final int b;
    public final Object c;
    public final Object d;

    public e_2(int kind, Object obj, Object obj2) {
        this.b = kind;
        this.c = obj;
        this.d = obj2;
    }

    @Override
    public final void run() {
        switch (b) {
            case 0:
                ActivityHandler.r((ActivityHandler) c, (AdjustAdRevenue) d);
                break;
            default:
                ub_2.b((LevelPlayInitListener) c, (Va) d);
                break;
        }
    }
}
