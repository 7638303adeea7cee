/*
 * Cancels and drops the animation handle kept for an element's view, if one exists.
 */
package io.bidmachine.rendering.internal.animation

import io.bidmachine.rendering.internal.AdElement

internal suspend fun AnimationController.cancelAnimation(options: AdElement) {
    val view = resolveView(options) ?: return
    handles.remove(view.id)?.cancel()
}
