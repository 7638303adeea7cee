package trophies

/** Month names as analytics reports them (not translated). */
object MonthNames {
    private val NAMES = arrayOf(
        "january", "february", "march", "april", "may", "june",
        "july", "august", "september", "october", "november", "december"
    )

    @JvmStatic
    fun names(): Array<String> = NAMES
}
