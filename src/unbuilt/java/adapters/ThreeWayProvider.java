/*
 * Produces one of four values from first, chosen by kind: km_2.c for 0, n1_2.f for 1, a new
 * MainThreadCheckTask over the monitor for 2, and otherwise the place of a banner overlay state.
 */
package adapters;

import com.inmobi.media.km_2;

import ads.safety.anr.MainThreadCheckTask;
import ads.safety.anr.MainThreadMonitor;

import app.lorrerex.analytics.LorreRexState;

import kotlin.jvm.functions.Function0;

public final class ThreeWayProvider implements Function0 {
    public final int kind;
    public final Object first;

    public ThreeWayProvider(Object first, int kind) {
        this.kind = kind;
        this.first = first;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return km_2.c((km_2) this.first);
            case 1:
                return com.chartboost.sdk.impl.n1_2.f((com.chartboost.sdk.impl.n1_2) this.first);
            case 2:
                // Each invoke builds a separate task, so no instance is shared between calls.
                return new MainThreadCheckTask((MainThreadMonitor) this.first);
            default:
                // The state must be a ZonedBannerOverlay; any other LorreRexState subtype fails
                // the cast.
                return ((LorreRexState.ZonedBannerOverlay) ((LorreRexState) this.first)).place;
        }
    }
}
