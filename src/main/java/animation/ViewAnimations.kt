package animation

import android.view.View

/** Stops the view animations that a screen started. */
object ViewAnimations {
    @JvmStatic
    fun clearAnimation(view: View?) {
        view?.clearAnimation()
    }

    @JvmStatic
    fun clearAnimations(views: Array<out View>?) {
        views?.forEach { it.clearAnimation() }
    }
}
