package consent.applies

/**
 * Helpers for reading optional numeric headers.
 */
object HeaderParsing {

    /** Digits separated by `:` or `;` */
    val numberListPattern = Regex("^\\d+([:;]\\d+)*$")

    /** Parses the string as an integer, or returns 0 if that fails */
    fun String?.parseIntOrZero(): Int {
        // A null receiver also gives 0, because parseInt throws on null.
        return try {
            Integer.parseInt(this)
        } catch (unused: Throwable) {
            0
        }
    }
}
