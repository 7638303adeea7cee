package com.lorrafen.sudoku.gui.dc

import com.lorrafen.sudoku.game.db.RepositoryProvider
import com.lorrafen.sudoku.gui.ConfigChangedFragment
import com.lorrafen.sudoku.gui.widgets.BadgeCounter
import prefs.PreferencesImpl
import repository.AchievementRepository

/**
 * A main-screen tab with the trophy room button: its badge counts the trophies won since the trophy
 * room was last opened (the trophy room sets the count back to 0).
 */
open class BadgeFragment : ConfigChangedFragment() {

    protected val achievementRepository: AchievementRepository
        get() = RepositoryProvider.getInstance().achievementRepository

    var badgeCounter: BadgeCounter? = null
        set(value) {
            field = value
            updateBadge()
        }

    override fun onResume() {
        super.onResume()
        updateBadge()
    }

    private fun updateBadge() {
        val context = context ?: return
        badgeCounter?.count = PreferencesImpl(context).getIntValue()
    }
}
