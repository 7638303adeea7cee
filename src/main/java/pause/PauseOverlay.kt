package pause

import android.content.Context
import android.view.View

/** Covers the board while the game is paused, so that the digits can't be studied. */
class PauseOverlay(context: Context) : View(context) {
    init {
        visibility = GONE
        isClickable = true
    }

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }
}
