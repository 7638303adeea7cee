package app.flowprefs

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope

/** Preferences of one file read as [PrefFlow]s on [scope]. */
class FlowPrefs(private val prefs: SharedPreferences, private val scope: CoroutineScope) {

    fun getBoolean(key: String, defaultValue: Boolean): PrefFlow<Boolean> =
        PrefFlow(prefs, key, { it.getBoolean(key, defaultValue) }, scope, { e, v -> e.putBoolean(key, v) })

    fun getInt(defaultValue: Int, key: String): PrefFlow<Int> =
        PrefFlow(prefs, key, { it.getInt(key, defaultValue) }, scope, { e, v -> e.putInt(key, v) })

    fun getLong(defaultValue: Long = 0L, key: String): PrefFlow<Long> =
        PrefFlow(prefs, key, { it.getLong(key, defaultValue) }, scope, { e, v -> e.putLong(key, v) })

    /** A double kept as its bits in a long. */
    fun getDouble(key: String, defaultValue: Double): PrefFlow<Double> =
        PrefFlow(prefs, key, { if (it.contains(key)) Double.fromBits(it.getLong(key, 0L)) else defaultValue }, scope,
            { e, v -> e.putLong(key, v.toRawBits()) })
}
