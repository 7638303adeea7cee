/*
 * Orders reflection fields alphabetically by name.
 */
package app.ads.utils

import java.lang.reflect.Field
import java.util.Comparator

/**
 * Compares [Field] names.
 */
internal class FieldNameComparator<T : Field?> : Comparator<T> {
    override fun compare(left: T, right: T): Int {
        // A null field throws NullPointerException through !!.
        return compareValues(left!!.name, right!!.name)
    }
}
