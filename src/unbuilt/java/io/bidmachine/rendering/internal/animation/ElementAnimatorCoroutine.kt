/*
 * Builds an animation handle from an ad form's parameters and runs it on the form's view,
 * returning early when no view resolves.
 */
package io.bidmachine.rendering.internal.animation

import io.bidmachine.rendering.internal.adform.AdformAd
import io.bidmachine.rendering.model.AnimationPhase
import io.bidmachine.util.Logger2

internal suspend fun AnimationController.runElementAnimator(adForm: AdformAd, appear: Boolean) {
    val view = resolveView(adForm) ?: return
    val animation = adForm.params
    val logger = Logger2("AdElementAnimator (${animation.name})")
    val animationParams = AnimationParams(animation.animations)
    val animationOptions = ElementAnimationParams(animation, appear)
    val animationHandle = AnimationHandle(logger, animationParams, animationOptions)

    // The phase is always Appear here; whether it animates comes from the form's isAnimated flag.
    runAnimation(view, animationHandle, AnimationPhase.Appear, adForm.isAnimated)
}
