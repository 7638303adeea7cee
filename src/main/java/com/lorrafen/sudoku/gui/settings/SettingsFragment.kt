/*
 * Settings screen that reads and writes the game preferences file and loads the game settings
 * layout.
 */
package com.lorrafen.sudoku.gui.settings

import android.os.Bundle
import com.lorrafen.sudoku.R

class SettingsFragment : BaseSettingsFragment() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        preferenceManager.sharedPreferencesName = settings.GameSettings.PREFERENCES
        setPreferencesFromResource(R.xml.game_settings, rootKey)
        // Runs after the screen is loaded, because the base setup looks up these preferences.
        super.onCreatePreferences(savedInstanceState, rootKey)
    }
}
