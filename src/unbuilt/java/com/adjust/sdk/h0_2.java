/*
 * Runnable over a single operand c, with b choosing among five actions. Kind 0 passes c to
 * ActivityHandler.C, and 1 passes it to SearchBar.a. Kind 2 unregisters a receiver, and 3
 * completes a network request with a timeout. Anything else hands c to PNHttpClient.a as a
 * PendingRequest.
 */
package com.adjust.sdk;

import com.google.android.material.search.SearchBar;

import java.util.concurrent.TimeoutException;

import net.pubnative.lite.sdk.network.PNHttpClient;
import net.pubnative.lite.sdk.network.PendingRequest;

public final class h0_2 implements Runnable {
    public final int b;
    public final Object c;

    public h0_2(Object obj, int kind) {
        this.b = kind;
        this.c = obj;
    }

    @Override
    public final void run() {
        switch (b) {
            case 0:
                ActivityHandler.C((ActivityHandler) c);
                break;
            case 1:
                SearchBar.a((SearchBar) c);
                break;
            case 2:
                io.bidmachine.media3.exoplayer.c_2 registration = (io.bidmachine.media3.exoplayer.c_2) c;
                // Field a of the c_2 serves as the Context and field b as the receiver;
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered, so this branch must run at most once per registration.
                registration.a.unregisterReceiver(registration.b);
                break;
            case 3:
                ((io.bidmachine.util.network.f_2) c).a(true, null,
                        new io.bidmachine.util.network.e_2(new TimeoutException("NetworkRequest timeout reached")));
                break;
            default:
                PNHttpClient.a((PendingRequest) c);
                break;
        }
    }
}
