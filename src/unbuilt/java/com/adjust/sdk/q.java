/*
 * Two-branch Runnable. Case 0 hands ActivityHandler.b the handler in c and the OnIsEnabledListener
 * in d; every other value hands w9_2.g the w9_2 in c and the IronSourceError in d.
 */
package com.adjust.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.w9_2;

public final class q implements Runnable {
    public final int b;
    public final Object c;
    public final Object d;

    public q(int kind, Object obj, Object obj2) {
        this.b = kind;
        this.c = obj;
        this.d = obj2;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 0:
                ActivityHandler.b((ActivityHandler) this.c, (OnIsEnabledListener) this.d);
                break;
            default:
                w9_2.g((w9_2) this.c, (IronSourceError) this.d);
                break;
        }
    }
}
