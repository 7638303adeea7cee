package app.enums

import ny.q
import app.collections.o0

class InstallerSource(
    label: String,
    code: Int
) : LabeledEnum(label, code) {
    /**
     * Only the one listed package name gets its own code; anything else belongs under "other".
     */
    override fun buildMap(): Map<String, Int> {
        return o0.g(
            q("other", 0),
            q("com.android.vending", 1)
        )
    }
}
