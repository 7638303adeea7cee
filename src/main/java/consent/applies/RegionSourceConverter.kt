/*
 * Stores a ConsentMode as its numeric id and reads it back, falling back to MANUAL.
 */
package consent.applies

import preferences.PreferenceProperty

class RegionSourceConverter : PreferenceProperty.Codec<ConsentMode> {
    override fun deserialize(storedValue: String): ConsentMode {
        val v = storedValue.toIntOrNull()
        // Non-numeric text such as "abc", or an id that no mode has, yields MANUAL.
        return ConsentMode.values().firstOrNull { v != null && it.id == v } ?: ConsentMode.MANUAL
    }

    override fun serialize(value: ConsentMode): String {
        return value.id.toString()
    }
}
