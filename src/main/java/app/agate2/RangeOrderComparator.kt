/*
 * Compares two range entries by upper bound, so sorting puts lower bounds first.
 */
package app.agate2

import java.util.Comparator

class RangeOrderComparator<T> : Comparator<AGateRangeEntry> {
    override fun compare(a: AGateRangeEntry, b: AGateRangeEntry): Int = compareValues(a.upperBound, b.upperBound)
}
