package app.enums

import ny.q
import app.collections.o0

class Platform(
    label: String,
    code: Int
) : LabeledEnum(label, code) {
    /**
     * Only "android" gets its own code; every other label belongs under "other", code 0.
     */
    override fun buildMap(): Map<String, Int> {
        return o0.g(
            q("other", 0),
            q("android", 1)
        )
    }
}
