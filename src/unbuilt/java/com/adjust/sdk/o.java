/*
 * Runnable with two actions on b. Case 0 passes the handler in c and the
 * AdjustPlayStoreSubscription in d to ActivityHandler.w. Any other value registers a new c_2, an
 * inner class of the v_2 in c, on the Context in d for the connectivity-change action.
 */
package com.adjust.sdk;

import android.content.Context;
import android.content.IntentFilter;

public final class o implements Runnable {
    public final int b;
    public final Object c;
    public final Object d;

    public o(int kind, Object obj, Object obj2) {
        this.b = kind;
        this.c = obj;
        this.d = obj2;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 0:
                ActivityHandler.w((ActivityHandler) this.c, (AdjustPlayStoreSubscription) this.d);
                break;
            default:
                io.bidmachine.media3.common.util.v_2 observer = (io.bidmachine.media3.common.util.v_2) this.c;
                Context context = (Context) this.d;
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                // Each run creates and registers a fresh receiver instance, so running this branch
                // twice gives two separate registrations that each receive the broadcast.
                context.registerReceiver(observer.new c_2(), intentFilter);
                break;
        }
    }
}
