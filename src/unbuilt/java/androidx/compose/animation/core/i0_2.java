/*
 * Function0 holding one captured object whose type depends on the selector set at construction.
 */
package androidx.compose.animation.core;

import androidx.compose.material.DrawerKt;

import com.applovin.mediation.adapters.ChartboostMediationAdapterS;

import kotlin.jvm.functions.Function0;

public final class i0_2 implements Function0 {
    public final int b;
    public final Object c;

    public i0_2(Object captured, int selector) {
        b = selector;
        c = captured;
    }

    @Override
    public final Object invoke() {
        // Selector 0 treats the capture as a Transition for Transition.d, 1 treats it as a
        // Function0 for DrawerKt.l, and any other value treats it as the captured adapter.
        switch (b) {
            case 0:
                return Transition.d((Transition) c);
            case 1:
                return DrawerKt.l((Function0) c);
            default:
                return ChartboostMediationAdapterS.h((ChartboostMediationAdapterS) c);
        }
    }
}
