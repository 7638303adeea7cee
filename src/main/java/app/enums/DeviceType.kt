package app.enums

import kotlin.Pair as q

class DeviceType(
    label: String,
    code: Int
) : LabeledEnum(label, code) {
    /**
     * Codes run 0 to 3 with no gaps; "other" holds 0.
     */
    override fun buildMap(): Map<String, Int> {
        return mapOf(
            q("other", 0),
            q("phone", 1),
            q("tablet", 2),
            q("server", 3)
        )
    }
}
