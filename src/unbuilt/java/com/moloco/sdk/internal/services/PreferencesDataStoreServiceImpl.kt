/*
 * Stores and reads primitive and string values under string keys in a Jetpack DataStore of
 * Preferences. Writes check the runtime type of the value, build a Preferences key of that type
 * and commit through dataStore.edit. Reads take one snapshot of the data flow and return null when
 * the key is absent.
 */
package com.moloco.sdk.internal.services

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.moloco.sdk.internal.MolocoLogger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

private const val TAG: String = "ContentValues"

/**
 * Implementation uses [androidx.datastore.preferences].
 */
internal class PreferencesDataStoreServiceImpl(private val dataStore: DataStore<Preferences>) : DataStoreService {
    /**
     * Dispatch is on the runtime type, so set("n", 5) builds an intPreferencesKey. A Short, Char,
     * other object or null matches no branch: it is only logged, nothing is written and no
     * exception is thrown.
     */
    override suspend fun <T> set(key: String, newValue: T) {
        when (newValue) {
            is Boolean -> typeSet(booleanPreferencesKey(key), newValue)
            is Double -> typeSet(doublePreferencesKey(key), newValue)
            is Float -> typeSet(floatPreferencesKey(key), newValue)
            is Int -> typeSet(intPreferencesKey(key), newValue)
            is Long -> typeSet(longPreferencesKey(key), newValue)
            is String -> typeSet(stringPreferencesKey(key), newValue)
            else -> {
                MolocoLogger.warn(TAG, "Unexpected value type: $newValue for key: $key")
            }
        }
    }

    /**
     * The shared type parameter T makes the compiler require a value of the key's type.
     * dataStore.edit suspends until its change is written, so callers resume only after the write.
     */
    private suspend fun <T> typeSet(key: Preferences.Key<T>, value: T) {
        dataStore.edit(
            PreferencesDataStoreServiceImplTypeSetClosure2(key, value)
        )
    }

    /**
     * first() suspends until the data flow emits once and then stops collecting, so this returns
     * the current value once and does not observe later writes.
     */
    override suspend fun getBoolean(key: String): Boolean? {
        return dataStore.data
            .map { preferences -> preferences[booleanPreferencesKey(key)] }
            .first()
    }

    override suspend fun getDouble(key: String): Double? {
        return dataStore.data
            .map { preferences -> preferences[doublePreferencesKey(key)] }
            .first()
    }

    override suspend fun getFloat(key: String): Float? {
        return dataStore.data
            .map { preferences -> preferences[floatPreferencesKey(key)] }
            .first()
    }

    override suspend fun getInt(key: String): Int? {
        return dataStore.data
            .map { preferences -> preferences[intPreferencesKey(key)] }
            .first()
    }

    /**
     * As with the other getters, first() yields a single read rather than a continuing
     * subscription.
     */
    override suspend fun getLong(key: String): Long? {
        val data = dataStore.data
        return PreferencesDataStoreServiceImplGetLongInlinedMapClosure(data, key).first()
    }

    override suspend fun getString(key: String): String? {
        val data = dataStore.data
        return PreferencesDataStoreServiceImplGetStringInlinedMapClosure(data, key).first()
    }

    /**
     * Like typeSet, each removal goes through dataStore.edit and suspends until that edit
     * completes.
     */
    override suspend fun removeBoolean(key: String) {
        dataStore.edit(PreferencesDataStoreServiceImplRemoveBooleanClosure2(key))
    }

    override suspend fun removeDouble(key: String) {
        dataStore.edit(PreferencesDataStoreServiceImplRemoveDoubleClosure2(key))
    }

    override suspend fun removeFloat(key: String) {
        dataStore.edit(PreferencesDataStoreServiceImplRemoveFloatClosure2(key))
    }

    override suspend fun removeInt(key: String) {
        dataStore.edit(PreferencesDataStoreServiceImplRemoveIntClosure2(key))
    }

    override suspend fun removeLong(key: String) {
        dataStore.edit(PreferencesDataStoreServiceImplRemoveLongClosure2(key))
    }

    override suspend fun removeString(key: String) {
        dataStore.edit(PreferencesDataStoreServiceImplRemoveStringClosure2(key))
    }
}
