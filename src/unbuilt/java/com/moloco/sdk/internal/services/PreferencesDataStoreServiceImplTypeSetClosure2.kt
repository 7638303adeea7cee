/*
 * A suspend function value that writes a fixed value under a typed key into the MutablePreferences
 * it is invoked with.
 */
package com.moloco.sdk.internal.services

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

class PreferencesDataStoreServiceImplTypeSetClosure2<T>(
    private val key: Preferences.Key<T>,
    private val value: T,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Any earlier value under this key is replaced.
        preferences[key] = value
    }
}
