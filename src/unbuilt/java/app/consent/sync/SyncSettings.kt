package app.consent.sync

import app.consent3.PrefixedPreferences
import preferences.Preference

/**
 * Persists the two sync flags so they survive restarts.
 */
internal class SyncSettings(
    private val prefs: PrefixedPreferences
) {
    fun getPendingSync(): Preference<Boolean> =
        prefs.booleanPreference(PrefPendingSync)

    fun getShouldSync(): Preference<Boolean> =
        prefs.booleanPreference(PrefShouldSync)

    private companion object {
        const val PrefPendingSync = "pendingSync"
        const val PrefShouldSync = "shouldSync"
    }
}
