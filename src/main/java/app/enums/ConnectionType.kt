package app.enums

import kotlin.Pair as q

class ConnectionType(
    label: String,
    code: Int
) : LabeledEnum(label, code) {
    /**
     * Several labels share one code, so the code-to-label direction is not one-to-one: "wifi" and
     * "WIFI" both give 1.
     */
    override fun buildMap(): Map<String, Int> {
        return mapOf(
            q("other", 0),
            q("wifi", 1),
            q("WIFI", 1),
            q("mobile", 2),
            q("Mobile", 2),
            q("MOBILE", 2),
            q("none", 3),
            q("Cable/DSL", 4),
            q("wifi_vpn", 5),
            q("Cellular", 6),
            q("CELLULAR", 6),
            q("mobile_vpn", 7)
        )
    }
}
