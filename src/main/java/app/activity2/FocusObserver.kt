/*
 * Holds a weak activity reference, a focus callback and the last seen focus value. On construction
 * it registers its FocusListener on the activity window's view tree.
 */
package app.activity2

import android.app.Activity
import java.lang.ref.WeakReference

internal class FocusObserver(
    activity: Activity,
    val callback: (Boolean) -> Unit
) {
    val focusListener = FocusListener(this)
    val activityRef = WeakReference<Activity>(activity)
    var hasFocus: Boolean? = null

    init {
        activityRef.get()?.let { act ->
            act.window.decorView.rootView.viewTreeObserver?.also {
                it.addOnWindowFocusChangeListener(focusListener)
            }
        }
    }
}
