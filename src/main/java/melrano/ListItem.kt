package melrano

/**
 * A row of the consent pages' lists (ad preferences, partners, purpose learn-more): [type] is its
 * view type; [stableId] tells the same row apart across updates (by default the type alone).
 */
abstract class ListItem(val type: Int) {
    val viewType: Int get() = type

    open val stableId: Int get() = type

    /** Shown in the list (a search hides the rows it does not match). */
    var isVisible: Boolean = true
}
