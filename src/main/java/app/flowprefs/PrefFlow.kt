package app.flowprefs

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.channels.awaitClose

/** One stored preference as a flow: [get] reads it now, [set] stores it, [flow] follows each change of its key. */
class PrefFlow<T>(
    private val prefs: SharedPreferences,
    val key: String,
    private val read: (SharedPreferences) -> T,
    scope: CoroutineScope,
    private val write: (SharedPreferences.Editor, T) -> Unit,
) {
    fun get(): T = read(prefs)

    fun set(value: T) = prefs.edit().also { write(it, value) }.apply()

    /** Whether a value is stored under [key]. */
    fun isSet(): Boolean = prefs.contains(key)

    val flow: StateFlow<T> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changed ->
            if (changed == key) trySend(get())
        }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }.stateIn(scope, SharingStarted.WhileSubscribed(), get())
}
