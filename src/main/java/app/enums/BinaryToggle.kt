package app.enums

import kotlin.Pair as q

class BinaryToggle(
    label: String,
    code: Int
) : LabeledEnum(label, code) {
    /**
     * Same label-to-code pairs as BinaryFlag, kept as a table of its own.
     */
    override fun buildMap(): Map<String, Int> {
        return mapOf(
            q("0", 0),
            q("1", 1)
        )
    }
}
