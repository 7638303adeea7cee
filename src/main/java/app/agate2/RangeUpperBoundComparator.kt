/*
 * Compares range entries by upper bound only; equal bounds give zero.
 */
package app.agate2

import java.util.Comparator

class RangeUpperBoundComparator<T> : Comparator<AGateRangeEntry> {
    override fun compare(range: AGateRangeEntry, upperBound: AGateRangeEntry): Int = compareValues(range.upperBound, upperBound.upperBound)
}
