package seasons

/** The show-once flags of a season's popups. */
interface SeasonPreferences {
    /** The event's screen has been opened. */
    fun setSeasonOpened(opened: Boolean)

    fun setShowMapTutorial(show: Boolean)

    fun setShowUniversalTutorial(show: Boolean)

    fun setShowPostcardTutorial(show: Boolean)

    /** The medal or completion popup of a map event. */
    fun setShowPopup(show: Boolean)
}
