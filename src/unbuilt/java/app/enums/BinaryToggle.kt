package app.enums

import ny.q
import app.collections.o0

class BinaryToggle(
    label: String,
    code: Int
) : LabeledEnum(label, code) {
    /**
     * Same label-to-code pairs as BinaryFlag, kept as a table of its own.
     */
    override fun buildMap(): Map<String, Int> {
        return o0.g(
            q("0", 0),
            q("1", 1)
        )
    }
}
