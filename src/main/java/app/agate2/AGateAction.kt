package app.agate2

/** What the age gate does for a user in a range: [value] is the number the server sends. */
enum class AGateAction(val value: Int) {
    BLOCKED(1),
    BASIC(2),
    NPA(3);

    companion object {
        fun fromInt(value: Int): AGateAction = entries.firstOrNull { it.value == value } ?: BASIC
    }
}
