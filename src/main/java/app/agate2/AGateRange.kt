package app.agate2

/**
 * Ranges are expected sorted ascending by upper bound, as the parser produces them.
 */
data class AGateRange(val ranges: List<AGateRangeEntry>, val defaultAction: AGateAction) {
    companion object {
        // Used when the configuration string has no entries
        val DEFAULT = AGateRange(emptyList(), AGateAction.BASIC)
    }
}
