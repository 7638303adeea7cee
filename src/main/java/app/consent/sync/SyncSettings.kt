package app.consent.sync

import app.consent3.PrefixedPreferences
import preferences.PreferenceValue

/**
 * Persists the two sync flags so they survive restarts.
 */
internal class SyncSettings(
    private val prefs: PrefixedPreferences
) {
    fun getPendingSync(): PreferenceValue<Boolean> =
        prefs.booleanPreference(PrefPendingSync)

    fun getShouldSync(): PreferenceValue<Boolean> =
        prefs.booleanPreference(PrefShouldSync)

    /** Set once the legacy consent preferences have been copied into the consent stores. */
    fun getMigrated(): PreferenceValue<Boolean> =
        prefs.booleanPreference("migrated")

    private companion object {
        const val PrefPendingSync = "pendingSync"
        const val PrefShouldSync = "shouldSync"
    }
}
