/*
 * Animation listener that runs the given callback only when the animation ends.
 */
package ui.animation

import android.view.animation.Animation

internal class EndAnimationListener(
    private val onEnd: () -> Unit
) : AnimationListenerAdapter() {

    final override fun onAnimationEnd(animation: Animation?) = onEnd()
}
