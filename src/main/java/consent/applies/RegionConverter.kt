package consent.applies

import preferences.PreferenceProperty

/** Persistence: Converts [ConsentRegion] to and from its stored string */
class RegionConverter : PreferenceProperty.Codec<ConsentRegion> {
    /**
     * A missing or non-numeric stored value is passed to ConsentRegion.from as null.
     */
    override fun deserialize(storedValue: String): ConsentRegion {
        return ConsentRegion.from(storedValue.toIntOrNull())
    }

    /**
     * Stores the numeric id, which deserialize reads back.
     */
    override fun serialize(value: ConsentRegion): String {
        return value.id.toString()
    }
}
