package app.enums

import kotlin.Pair as q

class MediationSdk(
    label: String,
    code: Int
) : LabeledEnum(label, code) {
    /**
     * Codes run 0 to 2 with no gaps; "other" holds 0.
     */
    override fun buildMap(): Map<String, Int> {
        return mapOf(
            q("other", 0),
            q("applovinmax", 1),
            q("melvelix", 2)
        )
    }
}
