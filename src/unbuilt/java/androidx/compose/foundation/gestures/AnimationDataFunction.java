/*
 * Adapts a one-argument function to AnimationDataConverter.b, casting its argument to
 * AnimationData first.
 */
package androidx.compose.foundation.gestures;

import dz.Function1;

public final class AnimationDataFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return AnimationDataConverter.b((AnimationData) obj);
    }
}
