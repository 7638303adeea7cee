/*
 * Holds one parsed gate range: an upper bound and its action.
 */
package app.agate2

data class AGateRangeEntry(val upperBound: Int, val action: AGateAction)
