/*
 * Function1 with no target that, by variant, maps a PointerType through ScrollableKt.a, maps a
 * semantics receiver through SurfaceKt.b, reports a contact-support event, or passes a ub_2 to
 * xb_2.e.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.material.SurfaceKt;
import androidx.compose.ui.input.pointer.PointerType;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import base.Unit;

import com.chartboost.sdk.impl.ub_2;
import com.chartboost.sdk.impl.xb_2;
import com.lorrafen.consent2.unity.ConsentPlugin;

import stats.StatEvent;

public final class MultiFunctionDispatcher implements functions.Function1 {
    public final int variant;

    public MultiFunctionDispatcher(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.variant) {
            case 0:
                return ScrollableKt.a((PointerType) p0);
            case 1:
                return SurfaceKt.b((SemanticsPropertyReceiver) p0);
            case 2:
                ConsentPlugin consentPlugin = ConsentPlugin.INSTANCE;
                // This branch ignores its argument, sends a StatEvent named EContactSupport and
                // returns Unit.
                new StatEvent("EContactSupport").send();
                return Unit.INSTANCE;
            default:
                return xb_2.e((ub_2) p0);
        }
    }
}
