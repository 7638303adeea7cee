/*
 * Hides an element's view in the given phase, animating only when the element says it should;
 * nothing happens without a view.
 */
package io.bidmachine.rendering.internal.animation

import io.bidmachine.rendering.internal.AdElement
import io.bidmachine.rendering.model.AnimationPhase

internal suspend fun AnimationController.hideAnimation(
    options: AdElement,
    phase: AnimationPhase,
    onStart: Runnable?,
    onEnd: Runnable?,
) {
    val view = resolveView(options) ?: return
    val animation = options.shouldAnimate()
    hide(view, phase, animation, onStart, onEnd)
}
