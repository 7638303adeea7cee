/*
 * Runnable that carries one of two deferred actions, chosen by the int b, with c and d as untyped
 * operands that are cast only at run time. Case 0 passes d and c to ActivityHandler.U. Any other
 * value treats c as a BidMachineAd$c and d as the load error, and reports a failed load to the
 * ad's listener if one is set.
 */
package com.adjust.sdk;

import io.bidmachine.AdListener;
import io.bidmachine.BidMachineAd;
import io.bidmachine.BidMachineAd$c;
import io.bidmachine.utils.a_2;

public final class a0_2 implements Runnable {
    public final int b;
    public final Object c;
    public final Object d;

    public a0_2(int kind, Object first, Object second) {
        this.b = kind;
        this.c = first;
        this.d = second;
    }

    @Override
    public final void run() {
        // A wrong operand type in either branch throws ClassCastException here, not at
        // construction, so whoever builds this must pair the kind with matching operand types.
        switch (b) {
            case 0:
                ActivityHandler handler = (ActivityHandler) c;
                ActivityHandler.U((AdjustThirdPartySharing) d, handler);
                break;
            default:
                BidMachineAd$c callback = (BidMachineAd$c) c;
                a_2 error = (a_2) d;
                BidMachineAd bidMachineAd = callback.this$0;
                AdListener adListener = bidMachineAd.listener;
                // When the ad has no listener, the error is dropped without a log line.
                if (adListener != null) {
                    bidMachineAd.log("notify AdLoadFailed");
                    adListener.onAdLoadFailed(bidMachineAd, error);
                    break;
                }
                break;
        }
    }
}
