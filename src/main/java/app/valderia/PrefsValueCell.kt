package app.valderia

import android.content.SharedPreferences

/**
 * Stores a nullable double in shared preferences as its raw long bits.
 */
class PrefsValueCell(
    val prefs: SharedPreferences,
    val key: String
) : ValueCell<Double?> {

    override fun get(): Double? {
        if (!prefs.contains(key)) {
            return null
        }
        // Raw bits round-trip every double exactly, NaN payloads included.
        return Double.fromBits(prefs.getLong(key, 0L))
    }

    override fun set(value: Double?) {
        val editor = prefs.edit()
        if (value == null) {
            editor.remove(key)
        } else {
            editor.putLong(key, value.toRawBits())
        }
        // commit writes synchronously, so set blocks until the change is stored.
        editor.commit()
    }
}
