package app.game.sudoku.ui.achievement

import android.content.Context
import com.lorrafen.sudoku.LorrafenApplication

/** Whether the player closed the achievements banner (kept in the game's preferences). */
object AchievementBannerPrefs {
    private val preferences
        get() = LorrafenApplication.instance.getSharedPreferences("game_preferences", Context.MODE_PRIVATE)

    fun setBannerDismissed(isDismissed: Boolean) {
        preferences.edit().putBoolean("achievement_banner_dismissed", isDismissed).apply()
    }
}
