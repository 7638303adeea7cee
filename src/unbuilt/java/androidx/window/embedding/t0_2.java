/*
 * Picks a supplier by the constructor tag: 0 returns SafeActivityEmbeddingComponentProvider.t(), 1
 * returns CandidateData.a(), and any other value returns a new main-thread Handler on each call.
 */
package androidx.window.embedding;

import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.internal.vast.CandidateData;

import functions.Function0;

public final class t0_2 implements Function0 {
    public final int b;

    public t0_2(int i) {
        this.b = i;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.t();
            case 1:
                return CandidateData.a();
            default:
                return new Handler(Looper.getMainLooper());
        }
    }
}
