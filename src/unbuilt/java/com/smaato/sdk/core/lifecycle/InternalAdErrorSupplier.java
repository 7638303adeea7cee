/*
 * Wraps one target for two callers: as a Consumer it passes an observer to
 * LifecycleAdapter.forwardToObserver, and as a b_2 it builds a log message.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.util.fi.Consumer;

import io.bidmachine.ads.networks.gam_dynamic.r0_2;
import io.bidmachine.utils.lazy.b_2;

public final class InternalAdErrorSupplier implements Consumer, b_2 {
    public final Object target;

    public InternalAdErrorSupplier(Object target) {
        this.target = target;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public void accept(Object obj) {
        // The target must be a LifecycleAdapter here, or the cast throws ClassCastException.
        LifecycleAdapter.forwardToObserver((LifecycleAdapter) this.target, (Lifecycle.Observer) obj);
    }

    @Override // io.bidmachine.utils.lazy.b_2
    public Object get() {
        // The target's e value is placed in parentheses ahead of the fixed text.
        return "(" + ((r0_2) this.target).e + ") Can't create InternalAd";
    }
}
