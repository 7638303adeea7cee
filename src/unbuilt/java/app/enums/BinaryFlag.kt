package app.enums

import ny.q
import app.collections.o0

class BinaryFlag(
    label: String,
    code: Int
) : LabeledEnum(label, code) {
    /**
     * Labels are the digit strings themselves, each mapped to the same numeric value.
     */
    override fun buildMap(): Map<String, Int> {
        return o0.g(
            q("0", 0),
            q("1", 1)
        )
    }
}
