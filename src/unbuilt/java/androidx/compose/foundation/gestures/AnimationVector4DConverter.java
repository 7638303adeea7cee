/*
 * Function1 that casts its argument to AnimationVector4D, so any other type throws
 * ClassCastException, and hands it to AnimationDataConverter.a.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.animation.core.AnimationVector4D;

public final class AnimationVector4DConverter implements functions.Function1 {

    @Override
    public final Object invoke(Object p0) {
        return AnimationDataConverter.a((AnimationVector4D) p0);
    }
}
