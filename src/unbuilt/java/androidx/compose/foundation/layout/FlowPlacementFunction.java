/*
 * A one-argument function that casts its argument to a placement scope and hands it to
 * FlowMeasureLazyPolicy.e.
 */
package androidx.compose.foundation.layout;

import androidx.compose.ui.layout.Placeable;

import dz.Function1;

public final class FlowPlacementFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return FlowMeasureLazyPolicy.e((Placeable.PlacementScope) obj);
    }
}
