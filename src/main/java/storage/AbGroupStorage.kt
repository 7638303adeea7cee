package storage

import android.content.Context
import android.content.SharedPreferences
import json.StringMapJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map

/**
 * The A/B test groups on this device: the current groups ("current_ab_groups") and every group
 * ever reported ("all_ab_groups"), as JSON maps of test name to group.
 */
class AbGroupStorage(context: Context) : Storage(context, "ab_groups") {

    val dispatcher = Dispatchers.IO

    /** The current groups, now and after each change. */
    val abGroupsFlow: Flow<Map<String, String>>
        get() = stringFlow("current_ab_groups", "{}").map { StringMapJson.fromJson(it) }

    fun save(groups: Map<String, String>) {
        preferences.edit().putString("current_ab_groups", StringMapJson.toJson(groups)).apply()
    }

    /** The string under [key] (or [defaultValue]), now and after each change of it. */
    fun stringFlow(key: String, defaultValue: String): Flow<String> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, changed ->
            if (changed == key) trySend(prefs.getString(key, null) ?: defaultValue)
        }
        // Listening first: a change made between the read and the registration is not lost.
        preferences.registerOnSharedPreferenceChangeListener(listener)
        trySend(preferences.getString(key, null) ?: defaultValue)
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }
}
