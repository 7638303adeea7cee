package analytics

import com.lorrafen.sudoku.LorrafenApplication
import com.lorrafen.sudoku.R

/** Names the player's next level by the games won so far, e.g. "Level 12", for the play screen's title. */
class AnalyticsProvider private constructor() {

    fun buildTitle(@Suppress("UNUSED_PARAMETER") isStarted: Boolean): String {
        val app = LorrafenApplication.instance
        return app.getString(R.string.game_title_level, app.gamesWinCount + 1)
    }

    companion object {
        @JvmStatic
        val instance = AnalyticsProvider()

        @JvmStatic
        fun get(): AnalyticsProvider = instance
    }
}
