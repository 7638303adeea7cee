package app.enums

import kotlin.Pair as q

class BinaryFlag(
    label: String,
    code: Int
) : LabeledEnum(label, code) {
    /**
     * Labels are the digit strings themselves, each mapped to the same numeric value.
     */
    override fun buildMap(): Map<String, Int> {
        return mapOf(
            q("0", 0),
            q("1", 1)
        )
    }
}
