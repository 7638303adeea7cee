/*
 * Wraps one target for two callers: as a Consumer it passes an observer to
 * LifecycleAdapter.dispatchToObserver, and as a b_2 it builds a polling report from the target's
 * ads format, id string and queue of waterfall ad units. The report is a header followed by one
 * line per ad unit in queue order.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.util.fi.Consumer;

import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam_dynamic.r0_2;
import io.bidmachine.protobuf.Waterfall;
import io.bidmachine.utils.lazy.b_2;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class WaterfallStatusSupplier implements Consumer, b_2 {
    public final Object target;

    public WaterfallStatusSupplier(Object target) {
        this.target = target;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public void accept(Object obj) {
        LifecycleAdapter.dispatchToObserver((LifecycleAdapter) this.target, (Lifecycle.Observer) obj);
    }

    @Override // io.bidmachine.utils.lazy.b_2
    public Object get() {
        r0_2 waterfallSession = (r0_2) this.target;
        AdsFormat adsFormat = waterfallSession.e;
        String waterfallId = waterfallSession.k;
        ConcurrentLinkedQueue<Waterfall.Result.AdUnit> concurrentLinkedQueue = waterfallSession.m;
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        sb.append(adsFormat);
        sb.append(") Polling completed (waterfallId - ");
        sb.append(waterfallId);
        sb.append(", ad unit count - ");
        // The count is taken before the loop, and a ConcurrentLinkedQueue iterator is weakly
        // consistent, so units added or removed meanwhile can make the listed lines differ from
        // this count.
        int size = concurrentLinkedQueue.size();
        sb.append(size);
        sb.append(")");
        String header = sb.toString();
        StringBuilder sb2 = new StringBuilder(header);
        // With two units the result reads "(FORMAT) Polling completed (waterfallId - w1, ad unit
        // count - 2)", then "\n> adUnitId - a, price - 1.5, status - S" for each unit.
        for (Waterfall.Result.AdUnit adUnit : concurrentLinkedQueue) {
            StringBuilder line = new StringBuilder("\n> ");
            line.append("adUnitId - ");
            line.append(adUnit.getAdUnitId());
            line.append(", price - ");
            line.append(adUnit.getPrice());
            line.append(", status - ");
            line.append(adUnit.getStatus());
            sb2.append(line.toString());
        }
        return sb2.toString();
    }
}
