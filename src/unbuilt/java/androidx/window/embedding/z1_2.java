/*
 * Bridges a Consumer to a flow: each List given to accept goes, with the stored FlowProducer, to
 * SplitController$splitInfoList$1.i.
 */
package androidx.window.embedding;

import androidx.core.util.Consumer;

import java.util.List;

import channels.FlowProducer;

public final class z1_2 implements Consumer {
    public final FlowProducer b;

    public z1_2(FlowProducer producer) {
        this.b = producer;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        SplitController$splitInfoList$1.i(this.b, (List) obj);
    }
}
