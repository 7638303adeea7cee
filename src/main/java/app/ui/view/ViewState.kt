package app.ui.view

import android.view.View

/** Stops a view taking input (a banner's view as it is torn down). */
fun View.disable() {
    isEnabled = false
}
