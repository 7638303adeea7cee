/*
 * Implements BoundsTransform by passing the initial and target rectangles straight to
 * AnimateBoundsModifierKt.a and returning whatever spec it builds.
 */
package androidx.compose.animation;

import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.ui.geometry.Rect;

public final class b_2 implements BoundsTransform {
    @Override // androidx.compose.animation.BoundsTransform
    public final FiniteAnimationSpec createAnimationSpec(Rect initialBounds, Rect targetBounds) {
        return AnimateBoundsModifierKt.a(initialBounds, targetBounds);
    }
}
