package app.view.util

import android.view.View

/**
 * The name is discarded; calling this has no effect on the view.
 */
fun View.setViewName(name: String) {
    // Ничего не делает
}
