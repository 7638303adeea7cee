package app.enums

import android.os.Bundle

/**
 * Base for code tables in which each subclass maps a text label to an integer code through
 * buildMap.
 */
abstract class LabeledEnum(
    val label: String,
    val code: Int
) {
    
    companion object {
        /**
         * Takes the code first but builds Pair(label, code), so entry(3, "en-GB") yields the same
         * pair as Pair("en-GB", 3).
         */
        fun entry(code: Int, label: String): Pair<String, Int> = Pair(label, code)
    }
    
    abstract fun buildMap(): Map<String, Int>

    /** The code of the value [params] hold under [label]; a value the table does not name gives "other"'s. */
    fun encode(params: Bundle): Int = buildMap().let { it[params.get(label)?.toString()] ?: it["other"] ?: 0 }
}
