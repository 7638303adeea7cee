/*
 * Turns a connection name read from a Bundle into a small code, matching the string exactly and
 * with case counted.
 */
package app.enums

class ConnectionType(
    label: String,
    code: Int
) : LabeledEnum(label, code) {
    override fun buildMap(): Map<String, Int> {
        // Lookup is an exact string match, so each spelling needs its own key: "wifi" and "WIFI"
        // both give 1, but "Wifi" or "cable/dsl" fall back to "other" and give 0.
        return mapOf(
            Pair("other", 0),
            Pair("wifi", 1),
            Pair("WIFI", 1),
            Pair("mobile", 2),
            Pair("Mobile", 2),
            Pair("MOBILE", 2),
            Pair("none", 3),
            Pair("Cable/DSL", 4),
            Pair("wifi_vpn", 5),
            Pair("Cellular", 6),
            Pair("CELLULAR", 6),
            Pair("mobile_vpn", 7)
        )
    }
}
