package prefs

/** The game's own settings that the start-up writes. */
interface Preferences {
    fun setSessionStartTime(time: Long)

    fun setAppVersionCode(versionCode: Int)

    /** The daily challenges' welcome popup shows until it has been seen. */
    fun shouldShowDcWelcome(): Boolean

    fun setShowDcWelcome(show: Boolean)
}
