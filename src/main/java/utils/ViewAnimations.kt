package utils

import android.content.Context
import android.view.View
import android.view.animation.Animation

/** Pixels of a length in dp on this context's screen. */
fun dp(context: Context, value: Float): Float = value * context.resources.displayMetrics.density

/** Stops the view's animation and puts it back at rest. */
fun View.resetAnimation() {
    clearAnimation()
}

/** Runs the action when the animation ends. */
fun <T : Animation> T.withEndAction(action: () -> Unit): T = apply {
    setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationRepeat(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) = action()
    })
}
