/*
 * Wraps a Double as a map key whose ordering, equality and hash all come from Double's own
 * compareTo and hashCode, so equals agrees with compareTo in sorted maps.
 */
package app.value

class DoubleBox(val value: Double): Comparable<DoubleBox> {
    override fun compareTo(other: DoubleBox): Int {
        return value.compareTo(other.value)
    }

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is DoubleBox -> value.isSameValue(other.value)
            else -> false
        }
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value.toString()
    }

    companion object {
        @JvmStatic
        fun Double.isSameValue(other: Double): Boolean {
            return compareTo(other) == 0
        }
    }
}
