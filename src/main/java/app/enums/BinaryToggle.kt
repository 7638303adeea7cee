/*
 * An Int 1 in the Bundle becomes "1" and encodes as 1; a Boolean true becomes "true" and encodes
 * as 0.
 */
package app.enums

class BinaryToggle(
    label: String,
    code: Int
) : LabeledEnum(label, code) {
    override fun buildMap(): Map<String, Int> {
        return mapOf(
            Pair("0", 0),
            Pair("1", 1)
        )
    }
}
