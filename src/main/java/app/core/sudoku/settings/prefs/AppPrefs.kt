package app.core.sudoku.settings.prefs

import com.lorrafen.sudoku.LorrafenApplication
import lib.games.sudoku.feature.tutorial.TutorialGameSettings

object AppPrefs {
    /** The interactive tutorial's last level has been passed. */
    @JvmStatic
    fun isTutorialPassed(): Boolean = TutorialGameSettings(LorrafenApplication.instance).passedLevels > 0
}
