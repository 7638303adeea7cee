/*
 * Function0 with no target whose variant picks one of five factories; values 4 and above all call
 * u2_2.j.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.runtime.tooling.InspectionTablesKt;

import analytics.Analytics;
import analytics.AnalyticsTracker;

import com.chartboost.sdk.impl.u2_2;

public final class InspectionSupplier implements functions.Function0 {
    public final int variant;

    public InspectionSupplier(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return DragGestureDetectorKt.d();
            case 1:
                return InspectionTablesKt.a();
            case 2:
                return com.moloco.sdk.internal.ortb.model.u.b();
            case 3:
                // The factory result is cast to AnalyticsTracker, so a factory that returns
                // another type throws ClassCastException here.
                return (AnalyticsTracker) Analytics.FACTORY.create();
            default:
                return u2_2.j();
        }
    }
}
