package prefstore

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** One stored value of a preferences file: read at once, written in the store's scope. */
open class CacheFileStore<T>(
    private val prefs: SharedPreferences,
    private val scope: CoroutineScope,
    val key: String,
    private val read: SharedPreferences.(String) -> T?,
    private val write: SharedPreferences.Editor.(String, T) -> Unit,
    private val defaultValue: T? = null,
) {
    /** The stored value, else the default (null when it has none). */
    fun get(): T? = if (prefs.contains(key)) prefs.read(key) else defaultValue

    fun set(value: T?) {
        scope.launch { prefs.edit { if (value == null) remove(key) else write(key, value) } }
    }

    /** Whether a value is stored (the default does not count). */
    fun isSet(): Boolean = prefs.contains(key)

    /** [get] as a property; a value set here is written at once, so the next read sees it. */
    var value: T?
        get() = get()
        set(value) = prefs.edit { if (value == null) remove(key) else write(key, value) }
}

/** Typed values of one preferences file. */
class PrefsCacheStore(private val prefs: SharedPreferences, private val scope: CoroutineScope) {

    fun getBoolean(key: String, defaultValue: Boolean = false) =
        CacheFileStore(prefs, scope, key, { getBoolean(it, defaultValue) }, { k, v -> putBoolean(k, v) }, defaultValue)

    fun getInt(key: String) = CacheFileStore(prefs, scope, key, { getInt(it, 0) }, { k, v -> putInt(k, v) })

    fun getString(key: String) = CacheFileStore(prefs, scope, key, { getString(it, null) }, { k, v -> putString(k, v) })

    fun getDouble(key: String) = CacheFileStore(
        prefs, scope, key, { java.lang.Double.longBitsToDouble(getLong(it, 0L)) }, { k, v -> putLong(k, java.lang.Double.doubleToRawLongBits(v)) }
    )
}
