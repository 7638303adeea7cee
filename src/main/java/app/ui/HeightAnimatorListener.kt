/*
 * Drives a view's height from an animator's values, reapplying layout params and asking the root
 * to relayout on each frame.
 */
package app.ui

import android.animation.ValueAnimator
import android.view.View

class HeightAnimatorListener(
    private val animatedView: View,
    private val layoutRoot: View
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val params = animatedView.layoutParams
        // The animator must produce Int values, for example from ValueAnimator.ofInt, or this cast
        // throws.
        params.height = valueAnimator.animatedValue as Int
        animatedView.layoutParams = params
        layoutRoot.requestLayout()
    }
}
