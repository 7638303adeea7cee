/*
 * Resets an element through its disappear path: it waits for the view, then calls show with appear
 * false and animation on.
 */
package io.bidmachine.rendering.internal.animation

import io.bidmachine.rendering.internal.AdElementState
import io.bidmachine.rendering.internal.AnimationCallback
import io.bidmachine.rendering.model.AnimationPhase
import kotlinx.coroutines.withContext

internal suspend fun AnimationController.resetAnimation(
    state: AdElementState,
    phase: AnimationPhase,
    callback: AnimationCallback?,
) {
    val view = withContext(dispatchers.main()) { state.awaitView() } ?: return

    // Only the disappear callback is passed; onAppear stays null.
    show(
        view = view,
        phase = phase,
        appear = false,
        animate = true,
        onAppear = null,
        onDisappear = callback,
    )
}
