/*
 * Reads the stored LAT boolean preference under the key isLatEnabled.
 */
package consent.lat

import preferences.PreferenceValue
import app.consent3.PrefixedPreferences

internal class LatSettings(
    private val storage: PrefixedPreferences
) {

    internal fun getLatSetting(): PreferenceValue<Boolean> = storage.booleanPreference("isLatEnabled")
}
