/*
 * Function1 with no target that routes its argument, by variant, to AnchoredDraggableKt.e,
 * RetainedValuesStoreRegistry.a, SaversKt.z or o$a.a.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.runtime.retain.RetainedValuesStoreRegistry;
import androidx.compose.ui.text.SaversKt;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.o$a;

public final class FunctionDispatcher implements functions.Function1 {
    public final int variant;

    public FunctionDispatcher(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return AnchoredDraggableKt.e(obj);
            case 1:
                return RetainedValuesStoreRegistry.a(obj);
            case 2:
                return SaversKt.z(obj);
            default:
                // Every variant from 3 up lands here, and this is the only branch that casts, so
                // its argument must be a c_2.
                return o$a.a((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c_2) obj);
        }
    }
}
