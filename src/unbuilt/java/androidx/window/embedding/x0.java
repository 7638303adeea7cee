/*
 * Picks a supplier by the constructor tag: 0 returns SafeActivityEmbeddingComponentProvider.b0(),
 * 1 returns n1_2.n(), and any other value builds a new Handler on the main Looper each time invoke
 * runs.
 */
package androidx.window.embedding;

import android.os.Handler;
import android.os.Looper;

import functions.Function0;

public final class x0 implements Function0 {
    public final int b;

    public x0(int i) {
        this.b = i;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.b0();
            case 1:
                return com.chartboost.sdk.impl.n1_2.n();
            default:
                return new Handler(Looper.getMainLooper());
        }
    }
}
