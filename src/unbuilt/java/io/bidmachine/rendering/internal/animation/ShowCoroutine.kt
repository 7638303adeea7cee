/*
 * Shows an element's view for a phase, with the animate flag taken from the element and both
 * callbacks passed through unchanged.
 */
package io.bidmachine.rendering.internal.animation

import io.bidmachine.rendering.internal.AdElement
import io.bidmachine.rendering.model.AnimationPhase

internal suspend fun AnimationController.showAnimation(
    options: AdElement,
    phase: AnimationPhase,
    appear: Boolean,
    onAppear: Runnable?,
    onDisappear: Runnable?,
) {
    val view = resolveView(options) ?: return
    val animation = options.shouldAnimate()
    show(view, phase, appear, animation, onAppear, onDisappear)
}
