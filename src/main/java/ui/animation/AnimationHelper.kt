package ui.animation

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import app.viewbinding.isTablet
import com.lorrafen.sudoku.android.R

class AnimationHelper(val context: Context) {

    /**
     * Start fade-in animation sequence for a view.
     *
     * @param view - the view to animate in
     */
    fun fadeIn(view: View) {
        // Already visible views are left alone, so repeated calls do not restart the fade.
        if (view.visibility == View.VISIBLE) {
            return
        }
        val fadeIn = AnimationUtils.loadAnimation(context, R.anim.eb_consent_fade_in)
        // Visibility is set when the animation starts, so the view appears only as the fade
        // begins.
        val onStart = { view.visibility = View.VISIBLE }
        fadeIn.setAnimationListener(StartAnimationListener(onStart))
        view.startAnimation(fadeIn)
    }

    /**
     * Start fade-out animation sequence for a view.
     *
     * @param view - the view to animate out
     * @param doOnEnd - the action to perform when the animation ends
     */
    fun fadeOut(view: View, doOnEnd: (() -> Unit)?) {
        // Only a visible view is faded out; otherwise nothing runs, including action.
        if (view.visibility == View.VISIBLE) {
            val fadeOut = AnimationUtils.loadAnimation(context, R.anim.eb_consent_fade_out)
            // Hides the view when the animation ends, then runs the optional action.
            val onEnd = { view.visibility = View.GONE; doOnEnd?.invoke(); Unit }
            fadeOut.setAnimationListener(EndAnimationListener(onEnd))
            view.startAnimation(fadeOut)
        }
    }

    /**
     * Computed once from the context at construction; true on tablets.
     */
    val reduceMotion: Boolean = context.isTablet
}
