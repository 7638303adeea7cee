/*
 * Orders range entries by upper bound, smallest first, e.g. 18 before 65.
 */
package app.agate2

import java.util.Comparator

class AscendingRangeComparator<T> : Comparator<AGateRangeEntry> {
    override fun compare(o1: AGateRangeEntry, o2: AGateRangeEntry): Int = compareValues(o1.upperBound, o2.upperBound)
}
