package newfeatures

import android.content.Context

/** Which "what's new" messages the player has seen. */
class WhatIsNewPrefs(context: Context) {
    private val preferences = context.applicationContext.getSharedPreferences("what_is_new", Context.MODE_PRIVATE)

    fun isEventsShown(): Boolean = preferences.getBoolean(KEY_EVENTS, false)

    fun setEventsShown(shown: Boolean) = preferences.edit().putBoolean(KEY_EVENTS, shown).apply()

    fun isAchievementsShown(): Boolean = preferences.getBoolean(KEY_ACHIEVEMENTS, false)

    fun setAchievementsShown(shown: Boolean) = preferences.edit().putBoolean(KEY_ACHIEVEMENTS, shown).apply()

    fun setColorThemeShown(shown: Boolean) = preferences.edit().putBoolean(KEY_COLOR_THEME, shown).apply()

    fun setZoomShown(shown: Boolean) = preferences.edit().putBoolean(KEY_ZOOM, shown).apply()

    private companion object {
        const val KEY_EVENTS = "events_shown"
        const val KEY_ACHIEVEMENTS = "achievements_shown"
        const val KEY_COLOR_THEME = "color_theme_shown"
        const val KEY_ZOOM = "zoom_shown"
    }
}
