package animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

/**
 * Moves [view] (a pointer) onto the centre of [target], through the centre of [pathWaypoint] when
 * given; when [appear] the pointer fades in first.
 */
fun createMoveAnimation(view: View, target: View, pathWaypoint: View? = null, appear: Boolean = true, delay: Long = 0L): Animator {
    fun centreX(of: View) = of.x + of.width / 2f - view.width / 2f
    fun centreY(of: View) = of.y + of.height / 2f - view.height / 2f
    val steps = listOfNotNull(pathWaypoint, target).map { stop ->
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(view, View.X, centreX(stop)),
                ObjectAnimator.ofFloat(view, View.Y, centreY(stop))
            )
            duration = 500
        }
    }
    return AnimatorSet().apply {
        val moves = AnimatorSet().apply { playSequentially(steps) }
        if (appear) playSequentially(ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(300), moves) else play(moves)
        startDelay = delay
    }
}

/** The pointer [view] taps: it shrinks, [showAction] runs, and it grows back, then [hideAction] runs. */
fun createTapAnimation(view: View, showAction: () -> Unit, hideAction: () -> Unit = {}, delay: Long = 100L): Animator {
    val press = AnimatorSet().apply {
        playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0.8f), ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0.8f))
        duration = 150
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) = showAction()
        })
    }
    val release = AnimatorSet().apply {
        playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 0.8f, 1f), ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.8f, 1f))
        duration = 150
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) = hideAction()
        })
    }
    return AnimatorSet().apply {
        playSequentially(press, release)
        startDelay = delay
    }
}
