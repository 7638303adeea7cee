/*
 * Animation listener that runs the given callback only when the animation starts.
 */
package ui.animation

import android.view.animation.Animation

internal class StartAnimationListener(
    private val onStart: () -> Unit
) : AnimationListenerAdapter() {

    final override fun onAnimationStart(animation: Animation?) = onStart()
}
