package app.agate2

object AGateParser {

    /**
     * Parses entries like "2;10:1;20:3": an optional leading default action, then
     * upperBound:action pairs separated by semicolons.
     */
    fun parseAGateRanges(aGateString: String): AGateRange {
        // Blank segments from doubled or trailing semicolons are discarded; an empty or all-blank
        // string yields the default range.
        val split = aGateString.split(";").filter { it.isNotBlank() }

        if (split.isEmpty()) {
            return AGateRange.DEFAULT
        } else {
            val firstItem = split.first()
            val firstIsRange = firstItem.contains(":")

            // The first entry is not a range but the default action, e.g. "2"
            val lastType = if (!firstIsRange) {
                // A non-numeric leading default falls back to action value 2.
                AGateAction.fromInt(firstItem.trim().toIntOrNull() ?: 2)
            }
            // The first entry contains a range definition (":")
            else {
                // With no leading default, BASIC becomes the default action.
                AGateAction.BASIC
            }

            // A first entry that is not a range holds the default action handled above and has to be removed
            // to ensure that only ranges are left in the list
            val ranges = if (firstIsRange) {
                split
            } else {
                split.drop(1)
            }
                .mapNotNull { rangeString ->
                    val range = rangeString.trim().split(":")

                    // Entries not in exactly two colon-separated parts, or with non-integer parts,
                    // are silently skipped.
                    val entry = if (range.size == 2) {
                        val upper = range[0].toIntOrNull()
                        val type = range[1].toIntOrNull()

                        if (upper == null || type == null) {
                            null
                        } else {
                            AGateRangeEntry(
                                upper,
                                AGateAction.fromInt(type)
                            )
                        }
                    } else {
                        null
                    }
                    entry
                }
                .sortedWith(compareBy { it.upperBound })

            return AGateRange(ranges, lastType)
        }
    }
}
