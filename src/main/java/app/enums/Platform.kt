/*
 * Only the exact string "android" encodes as 1; any other platform, or none, gives 0.
 */
package app.enums

class Platform(
    label: String,
    code: Int
) : LabeledEnum(label, code) {
    override fun buildMap(): Map<String, Int> {
        return mapOf(
            Pair("other", 0),
            Pair("android", 1)
        )
    }
}
