/*
 * Supplies one of two values, chosen by kind: kind 0 passes first, as a Context, to q.a; any other
 * kind passes first, as a Rewarded ad, to Rewarded.b. Each invoke repeats the call.
 */
package adapters;

import android.content.Context;

import com.chartboost.sdk.ads.Rewarded;

import kotlin.jvm.functions.Function0;

public final class ContextOrRewardedProvider implements Function0 {
    public final int kind;
    public final Object first;

    public ContextOrRewardedProvider(Object first, int kind) {
        this.kind = kind;
        this.first = first;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return com.inmobi.media.q.a((Context) this.first);
            default:
                return Rewarded.b((Rewarded) this.first);
        }
    }
}
