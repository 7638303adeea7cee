package prefs

/** The game's preferences as the achievements see them. */
interface AchievementsPreferences {
    fun getIntValue(): Int

    fun setIntValue(value: Int)
}
