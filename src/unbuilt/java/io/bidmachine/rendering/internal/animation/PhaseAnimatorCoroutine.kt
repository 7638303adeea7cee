/*
 * Waits for an element state's view, then builds a handle from the state's parameters and runs its
 * appear animation.
 */
package io.bidmachine.rendering.internal.animation

import io.bidmachine.rendering.internal.AdElementState
import io.bidmachine.rendering.model.AnimationPhase
import io.bidmachine.util.Logger2
import kotlinx.coroutines.withContext

internal suspend fun AnimationController.runPhaseAnimator(state: AdElementState) {
    // The view is awaited on the main dispatcher; a missing view ends the call.
    val view = withContext(dispatchers.main()) { state.awaitView() } ?: return
    val params = state.params
    val logger = Logger2("AdPhaseAnimator")
    val animationParams = AnimationParams(params.animations)
    val animationOptions = PhaseParams(params)
    val animationHandle = AnimationHandle(logger, animationParams, animationOptions)

    // Animation is always on here, unlike the element animator, which reads it from the ad form.
    runAnimation(view, animationHandle, AnimationPhase.Appear, true)
}
