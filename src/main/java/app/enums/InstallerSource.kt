package app.enums

import kotlin.Pair as q

class InstallerSource(
    label: String,
    code: Int
) : LabeledEnum(label, code) {
    /**
     * Only the one listed package name gets its own code; anything else belongs under "other".
     */
    override fun buildMap(): Map<String, Int> {
        return mapOf(
            q("other", 0),
            q("com.android.vending", 1)
        )
    }
}
