/*
 * Encodes the mediation name read from a Bundle; "applovinmax" gives 1, "melvelix" gives 2, and
 * anything else gives 0.
 */
package app.enums

class MediationSdk(
    label: String,
    code: Int
) : LabeledEnum(label, code) {
    override fun buildMap(): Map<String, Int> {
        return mapOf(
            Pair("other", 0),
            Pair("applovinmax", 1),
            Pair("melvelix", 2)
        )
    }
}
