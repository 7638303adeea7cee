package app.enums

import kotlin.Pair as q

class Platform(
    label: String,
    code: Int
) : LabeledEnum(label, code) {
    /**
     * Only "android" gets its own code; every other label belongs under "other", code 0.
     */
    override fun buildMap(): Map<String, Int> {
        return mapOf(
            q("other", 0),
            q("android", 1)
        )
    }
}
