/*
 * A suspend function value over MutablePreferences that removes the Int entry named by key.
 */
package com.moloco.sdk.internal.services

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey

internal class PreferencesDataStoreServiceImplRemoveIntClosure2(
    private val key: String,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        // No other entry in prefs is touched.
        prefs.remove(intPreferencesKey(key))
    }
}
