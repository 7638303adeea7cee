/*
 * Returns a value from first chosen by kind: km_2.k for 0, n1_2.h for 1, and for any other kind
 * the zone of a state that must be a ZonedBannerOverlay, or the cast fails.
 */
package adapters;

import com.inmobi.media.km_2;

import app.lorrerex.analytics.LorreRexState;

import kotlin.jvm.functions.Function0;

public final class ValueProvider implements Function0 {
    public final int kind;
    public final Object first;

    public ValueProvider(Object first, int kind) {
        this.kind = kind;
        this.first = first;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return km_2.k((km_2) this.first);
            case 1:
                return com.chartboost.sdk.impl.n1_2.h((com.chartboost.sdk.impl.n1_2) this.first);
            default:
                return ((LorreRexState.ZonedBannerOverlay) ((LorreRexState) this.first)).zone;
        }
    }
}
