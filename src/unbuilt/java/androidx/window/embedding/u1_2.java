/*
 * Picks a supplier by the constructor tag: tag 0 returns
 * SafeActivityEmbeddingComponentProvider.f(), and any other value returns
 * AdNetwork.Companion.buildAdNetworkMap().
 */
package androidx.window.embedding;

import com.lorrafen.ads.AdNetwork;

import functions.Function0;

public final class u1_2 implements Function0 {
    public final int b;

    public u1_2(int i) {
        this.b = i;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.f();
            default:
                return AdNetwork.Companion.buildAdNetworkMap();
        }
    }
}
