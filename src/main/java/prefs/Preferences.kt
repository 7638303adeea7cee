package prefs

/** The game's own settings that the start-up writes. */
interface Preferences {
    fun setSessionStartTime(time: Long)

    fun setAppVersionCode(versionCode: Int)
}
