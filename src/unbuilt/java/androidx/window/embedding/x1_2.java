/*
 * Picks a supplier by the constructor tag: 0 returns SafeActivityEmbeddingComponentProvider.a0(),
 * 1 builds a new ConfigHolder from the instance Analytics.FACTORY supplies, and any other value
 * returns mh.c().
 */
package androidx.window.embedding;

import analytics.Analytics;

import com.lorrafen.ads.ConfigHolder;
import com.inmobi.media.mh;

import functions.Function0;

public final class x1_2 implements Function0 {
    public final int b;

    public x1_2(int i) {
        this.b = i;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.a0();
            case 1:
                return new ConfigHolder(Analytics.FACTORY.get());
            default:
                return mh.c();
        }
    }
}
