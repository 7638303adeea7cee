/*
 * Animation listener with empty callbacks; subclasses override start or end only, since the repeat
 * callback is final.
 */
package ui.animation

import android.view.animation.Animation

internal open class AnimationListenerAdapter : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
    }

    final override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
    }
}
