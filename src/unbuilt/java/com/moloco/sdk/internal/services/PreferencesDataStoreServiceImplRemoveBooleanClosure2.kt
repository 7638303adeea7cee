/*
 * A suspend function value over MutablePreferences that removes the Boolean entry named by key.
 */
package com.moloco.sdk.internal.services

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

internal class PreferencesDataStoreServiceImplRemoveBooleanClosure2(
    private val key: String,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        // No other entry in prefs is touched.
        prefs.remove(booleanPreferencesKey(key))
    }
}
