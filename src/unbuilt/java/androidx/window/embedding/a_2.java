/*
 * Bridges a Consumer callback to a flow: each EmbeddedActivityWindowInfo given to accept is
 * passed, with the stored FlowProducer, to
 * ActivityEmbeddingController$embeddedActivityWindowInfo$1.i.
 */
package androidx.window.embedding;

import androidx.core.util.Consumer;

import channels.FlowProducer;

public final class a_2 implements Consumer {
    public final FlowProducer b;

    public a_2(FlowProducer producer) {
        this.b = producer;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        ActivityEmbeddingController$embeddedActivityWindowInfo$1.i(this.b, (EmbeddedActivityWindowInfo) obj);
    }
}
