/*
 * Picks a supplier by the tag fixed at construction: tag 0 returns
 * SafeActivityEmbeddingComponentProvider.x(), and any other value returns BidRequest.a().
 */
package androidx.window.embedding;

import com.chartboost.sdk.internal.Model.openrtb26.BidRequest;

import functions.Function0;

public final class q0 implements Function0 {
    public final int b;

    public q0(int i) {
        this.b = i;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.x();
            default:
                return BidRequest.a();
        }
    }
}
