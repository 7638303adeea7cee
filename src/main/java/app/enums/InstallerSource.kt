/*
 * Only the installer string "com.android.vending" encodes as 1; any other value, or none, encodes
 * as 0.
 */
package app.enums

class InstallerSource(
    label: String,
    code: Int
) : LabeledEnum(label, code) {
    override fun buildMap(): Map<String, Int> {
        return mapOf(
            Pair("other", 0),
            Pair("com.android.vending", 1)
        )
    }
}
