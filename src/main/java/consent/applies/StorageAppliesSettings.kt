/*
 * Backs AppliesSettings with prefixed preferences. Each getter builds a new preference from a key,
 * a default and, for the two enum values, a converter.
 */
package consent.applies

import app.consent3.PrefixedPreferences
import preferences.PreferenceValue

/** Persistent Storage for region provider */
class StorageAppliesSettings(private val storage: PrefixedPreferences) : AppliesSettings {

    override fun getRegionSource(): PreferenceValue<ConsentMode> {
        return storage.customPreference("region_source", ConsentMode.MANUAL, RegionSourceConverter())
    }

    override fun getRegion(): PreferenceValue<ConsentRegion> {
        return storage.customPreference("region", ConsentRegion.UNKNOWN, RegionConverter())
    }

    override fun getGdprVendorListVersion(): PreferenceValue<Int> {
        // The stored version reads -1 until a server version is saved. Here the default comes
        // before the key.
        return storage.intPreference(-1, "serverGdprVendorListVersion")
    }

    override fun getGdprVendorListSpecification(): PreferenceValue<Int> {
        return storage.intPreference(2, "serverGdprVendorListSpecification")
    }
}
