/*
 * Ends a running animator when its view leaves the window, unregistering itself first so it fires
 * only once per registration.
 */
package app.ui

import android.animation.ValueAnimator
import android.view.View

class AnimatorDetachListener(
    private val view: View,
    private val animator: ValueAnimator
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {}
    override fun onViewDetachedFromWindow(view: View) {
        this.view.removeOnAttachStateChangeListener(this)
        if (animator.isRunning) {
            animator.end()
        }
    }
}
