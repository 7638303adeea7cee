package utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** Runs an action once an animation has ended. */
object AnimatorUtils {
    /** Adds the action to run when the animator ends and returns the animator, not yet started. */
    @JvmStatic
    fun <T : Animator> doOnEnd(animator: T, action: () -> Unit): T {
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                action()
            }
        })
        return animator
    }

    /** The board's closing animation followed by the action. */
    @JvmStatic
    fun <T : Animator> playThen(animator: T, action: () -> Unit): T = doOnEnd(animator, action)
}
