/*
 * Three-branch Runnable on b with one operand c: 0 passes c to ActivityHandler.j, 1 to the static
 * n4_2.u, and any other value to the static MRAIDView.c, each cast to the type that call expects.
 */
package com.adjust.sdk;

import com.applovin.impl.n4_2;

import net.pubnative.lite.sdk.mraid.MRAIDView;

public final class y_2 implements Runnable {
    public final int b;
    public final Object c;

    public y_2(Object obj, int kind) {
        this.b = kind;
        this.c = obj;
    }

    @Override
    public final void run() {
        switch (b) {
            case 0:
                ActivityHandler.j((ActivityHandler) c);
                return;
            case 1:
                n4_2.u((n4_2) c);
                return;
            default:
                MRAIDView.c((MRAIDView) c);
                return;
        }
    }
}
