package levels

/** The groups of players an event's levels are chosen for; the config defines one for all. */
enum class UserGroups(val id: Int) {
    ALL(0);

    companion object {
        @JvmStatic
        fun fromId(id: Int): UserGroups = values().firstOrNull { it.id == id } ?: ALL
    }
}
