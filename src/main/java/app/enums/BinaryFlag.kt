/*
 * Turns the Bundle value "0" or "1" into code 0 or 1; any other value gives 0, since the table has
 * no "other" key.
 */
package app.enums

class BinaryFlag(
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
