/*
 * Function1 that captures two animation specs and three callbacks, then on each invoke hands them,
 * together with its argument, to the AnchoredDraggableState companion's h.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.animation.core.DecayAnimationSpec;

import functions.Function0;
import functions.Function1;

public final class FlingAnimationHandler implements Function1 {
    public final AnimationSpec animationSpec;
    public final DecayAnimationSpec decayAnimationSpec;
    public final Function1 firstCallback;
    public final Function0 supplier;
    public final Function1 secondCallback;

    /**
     * The constructor takes its parameters in a different order from the one h receives them in.
     */
    public FlingAnimationHandler(AnimationSpec animationSpec, DecayAnimationSpec decayAnimationSpec, Function1 firstCallback, Function0 supplier, Function1 secondCallback) {
        this.firstCallback = firstCallback;
        this.supplier = supplier;
        this.animationSpec = animationSpec;
        this.decayAnimationSpec = decayAnimationSpec;
        this.secondCallback = secondCallback;
    }

    @Override
    public final Object invoke(Object p0) {
        DecayAnimationSpec decayAnimationSpec = this.decayAnimationSpec;
        Function1 secondCallback = this.secondCallback;
        // Keep this order (firstCallback, supplier, animationSpec, decayAnimationSpec,
        // secondCallback, argument), since both callbacks are Function1 and a swap would still
        // compile.
        return ((AnchoredDraggableState.Companion) null).h(this.firstCallback, this.supplier, this.animationSpec, decayAnimationSpec, secondCallback, p0);
    }
}
