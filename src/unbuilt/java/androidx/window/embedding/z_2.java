/*
 * Bridges a Consumer to a flow: each OverlayInfo given to accept goes, with the stored
 * FlowProducer, to OverlayController$overlayInfo$1.c.
 */
package androidx.window.embedding;

import androidx.core.util.Consumer;

import channels.FlowProducer;

public final class z_2 implements Consumer {
    public final FlowProducer b;

    public z_2(FlowProducer producer) {
        this.b = producer;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        OverlayController$overlayInfo$1.c(this.b, (OverlayInfo) obj);
    }
}
