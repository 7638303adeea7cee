package app.viewbinding

import android.view.View
import android.view.ViewGroup

/** Takes an ad's view out of the layout that holds it (banner destroy and reuse). */
object ViewUtils {

    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }

    fun detach(view: View?) = removeFromParent(view)
}

/** [ViewUtils.detach] as the banner ads call it. */
fun View.detach() = ViewUtils.detach(this)

/** [ViewUtils.removeFromParent] as the banner ads call it. */
fun View.removeFromParent() = ViewUtils.removeFromParent(this)
