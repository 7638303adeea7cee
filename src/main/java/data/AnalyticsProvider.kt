package data

import com.lorrafen.sudoku.LorrafenApplication
import com.lorrafen.sudoku.R

/** The quick-start texts of the main screen's buttons. */
class AnalyticsProvider private constructor() {
    /** The new-game button's text, or (for the continue button) the difficulty that a new game gets. */
    fun buttonText(newGame: Boolean = false): String {
        val context = LorrafenApplication.instance
        return if (newGame) context.getString(R.string.button_new_game)
        else context.getString(ActivityUtils.getLastComplexity(context).nameResId)
    }

    companion object {
        @JvmStatic
        val instance = AnalyticsProvider()
    }
}
