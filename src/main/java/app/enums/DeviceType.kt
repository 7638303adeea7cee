/*
 * Encodes the device kind read from a Bundle; "phone" gives 1, and an unknown or absent value
 * gives 0.
 */
package app.enums

class DeviceType(
    label: String,
    code: Int
) : LabeledEnum(label, code) {
    override fun buildMap(): Map<String, Int> {
        return mapOf(
            Pair("other", 0),
            Pair("phone", 1),
            Pair("tablet", 2),
            Pair("server", 3)
        )
    }
}
