package prefstore

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

/** One stored value of a preferences file: read at once, written in the store's scope. */
open class CacheFileStore<T>(
    protected val prefs: SharedPreferences,
    private val scope: CoroutineScope,
    val key: String,
    private val read: SharedPreferences.(String) -> T?,
    private val write: SharedPreferences.Editor.(String, T) -> Unit,
    private val defaultValue: T? = null,
) {
    /** The stored value, else the default (null when it has none). */
    open fun get(): T? = if (prefs.contains(key)) prefs.read(key) else defaultValue

    /** The stored value; null when nothing is stored. */
    fun getOrNull(): T? = if (prefs.contains(key)) prefs.read(key) else null

    open fun set(value: T?) {
        scope.launch { prefs.edit { if (value == null) remove(key) else write(key, value) } }
    }

    /** Whether a value is stored (the default does not count). */
    fun isSet(): Boolean = prefs.contains(key)

    /** [get] as a property; a value set here is written at once, so the next read sees it. */
    var value: T?
        get() = get()
        set(value) = prefs.edit { if (value == null) remove(key) else write(key, value) }

    /** Writes the value into [editor]; the caller applies it with its other changes. */
    fun saveTo(editor: SharedPreferences.Editor, value: T) {
        editor.write(key, value)
    }

    fun delete() {
        prefs.edit { remove(key) }
    }

    /** The value after each later write of its key. */
    fun changes(): Flow<T?> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changed -> if (changed == key) trySend(get()) }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    /** Text form of a stored value that is no plain preference type. */
    interface Converter<T> {
        fun serialize(data: T): String

        fun deserialize(data: String): T
    }
}

/** Typed values of one preferences file. */
class PrefsCacheStore(val prefs: SharedPreferences, private val scope: CoroutineScope) {

    fun getBoolean(key: String, defaultValue: Boolean = false) =
        Value(prefs, scope, key, { getBoolean(it, defaultValue) }, { k, v -> putBoolean(k, v) }, defaultValue)

    fun getInt(key: String) = CacheFileStore(prefs, scope, key, { getInt(it, 0) }, { k, v -> putInt(k, v) })

    fun getInt(defaultValue: Int, key: String) = intValue(defaultValue, key)

    fun getString(key: String) = CacheFileStore(prefs, scope, key, { getString(it, null) }, { k, v -> putString(k, v) })

    fun getDouble(key: String) = CacheFileStore(
        prefs, scope, key, { java.lang.Double.longBitsToDouble(getLong(it, 0L)) }, { k, v -> putLong(k, java.lang.Double.doubleToRawLongBits(v)) }
    )

    fun intValue(defaultValue: Int, key: String) =
        Value(prefs, scope, key, { getInt(it, defaultValue) }, { k, v -> putInt(k, v) }, defaultValue)

    fun longValue(defaultValue: Long, key: String) =
        Value(prefs, scope, key, { getLong(it, defaultValue) }, { k, v -> putLong(k, v) }, defaultValue)

    fun doubleValue(key: String, defaultValue: Double) = Value(
        prefs, scope, key, { java.lang.Double.longBitsToDouble(getLong(it, 0L)) },
        { k, v -> putLong(k, java.lang.Double.doubleToRawLongBits(v)) }, defaultValue
    )

    fun stringValue(key: String, defaultValue: String) =
        Value(prefs, scope, key, { getString(it, defaultValue) }, { k, v -> putString(k, v) }, defaultValue)

    /** A value kept as text through [converter]; its default is what the converter makes of no text. */
    fun <T : Any> value(key: String, converter: CacheFileStore.Converter<T>) = Value(
        prefs, scope, key, { getString(it, null)?.let(converter::deserialize) },
        { k, v -> putString(k, converter.serialize(v)) }, converter.deserialize("")
    )

    /** Runs [block] on one editor, then commits ([commit]) or applies its changes. */
    fun edit(block: (SharedPreferences.Editor) -> Unit, commit: Boolean) {
        val editor = prefs.edit()
        block(editor)
        if (commit) editor.commit() else editor.apply()
    }
}

/** A stored value that always reads as a value: the default until one is stored. */
class Value<T : Any>(
    prefs: SharedPreferences,
    scope: CoroutineScope,
    key: String,
    read: SharedPreferences.(String) -> T?,
    private val write: SharedPreferences.Editor.(String, T) -> Unit,
    private val defaultValue: T,
) : CacheFileStore<T>(prefs, scope, key, read, write, defaultValue) {

    override fun get(): T = super.get() ?: defaultValue

    fun defaultValue(): T = defaultValue

    /** Stored at once, so the next [get] reads it. */
    override fun set(value: T?) {
        prefs.edit { if (value == null) remove(key) else write(key, value) }
    }
}
