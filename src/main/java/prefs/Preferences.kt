package prefs

/** The game's own settings that the start-up writes. */
interface Preferences {
    fun setSessionStartTime(time: Long)

    fun setAppVersionCode(versionCode: Int)

    /** Until the main screen has been opened once. */
    var isFirstLaunch: Boolean

    /** When the game was first launched (ms); set on the first call. */
    fun getInstallTime(): Long

    /** The daily challenges' welcome popup shows until it has been seen. */
    fun shouldShowDcWelcome(): Boolean

    fun setShowDcWelcome(show: Boolean)
}
