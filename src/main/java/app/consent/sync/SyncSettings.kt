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

    private companion object {
        const val PrefPendingSync = "pendingSync"
        const val PrefShouldSync = "shouldSync"
    }
}
