package evlano

/**
 * Typed value held by [EvlaNoEngine].
 */
internal sealed class StorageValue {
    data class Str(val value: String) : StorageValue()
    data class IntV(val value: Int) : StorageValue()
    data class LongV(val value: Long) : StorageValue()
    /**
     * Data-class equality on Float uses equals, so NaN equals NaN and 0.0 differs from -0.0 in
     * change detection.
     */
    data class FloatV(val value: Float) : StorageValue()
    data class BoolV(val value: Boolean) : StorageValue()

    /**
     * Set values are stored as a [LinkedHashSet], keeping insertion order.
     */
    data class StrSet(val value: LinkedHashSet<String?>) : StorageValue()

    /** Name of the value's type. */
    fun typeName(): String = when (this) {
        is Str -> "String"
        is IntV -> "Int"
        is LongV -> "Long"
        is FloatV -> "Float"
        is BoolV -> "Boolean"
        is StrSet -> "Set<String>"
    }
}
