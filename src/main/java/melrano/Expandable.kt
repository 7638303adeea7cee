package melrano

/** A row of the consent pages' lists that opens to show its details. */
interface Expandable {
    var isExpanded: Boolean
}
