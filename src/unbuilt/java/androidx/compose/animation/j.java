/*
 * Implements BoundsTransform by passing the initial and target rectangles straight to
 * SharedTransitionDefaults.a and returning its spec.
 */
package androidx.compose.animation;

import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.ui.geometry.Rect;

public final class j implements BoundsTransform {
    @Override // androidx.compose.animation.BoundsTransform
    public final FiniteAnimationSpec createAnimationSpec(Rect initialBounds, Rect targetBounds) {
        return SharedTransitionDefaults.a(initialBounds, targetBounds);
    }
}
