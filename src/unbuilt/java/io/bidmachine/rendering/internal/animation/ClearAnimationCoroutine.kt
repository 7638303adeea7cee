/*
 * Waits for an element's view on the main dispatcher, then removes and cancels any animation
 * handle stored under its id.
 */
package io.bidmachine.rendering.internal.animation

import io.bidmachine.rendering.internal.AdElementState
import kotlinx.coroutines.withContext

internal suspend fun AnimationController.clearAnimation(state: AdElementState) {
    val view = withContext(dispatchers.main()) { state.awaitView() } ?: return
    handles.remove(view.id)?.cancel()
}
