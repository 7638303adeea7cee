/*
 * Selector 0 converts a DpOffset through VectorConvertersKt.g, and any other selector passes a
 * TaskRecord to ke_2.a.
 */
package androidx.compose.animation.core;

import androidx.compose.ui.unit.DpOffset;

import com.chartboost.sdk.impl.ke_2;

import kotlin.jvm.functions.Function1;

import tasks.TaskRecord;

public final class y0_2 implements Function1 {
    public final int b;

    public y0_2(int selector) {
        b = selector;
    }

    @Override
    public final Object invoke(Object value) {
        // The selector is final, so each instance keeps to one branch.
        switch (b) {
            case 0:
                return VectorConvertersKt.g((DpOffset) value);
            default:
                return ke_2.a((TaskRecord) value);
        }
    }
}
