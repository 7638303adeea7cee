package rxprefs

import android.content.SharedPreferences
import io.reactivex.Observable
import preferences.CodecHolder

/** Reads and writes one typed value in [SharedPreferences]. */
interface Converter<T> {
    fun get(key: String, defaultValue: T, prefs: SharedPreferences): T
    fun put(key: String, value: T, editor: SharedPreferences.Editor)
}

object BooleanConverter : Converter<Boolean> {
    override fun get(key: String, defaultValue: Boolean, prefs: SharedPreferences) = prefs.getBoolean(key, defaultValue)
    override fun put(key: String, value: Boolean, editor: SharedPreferences.Editor) { editor.putBoolean(key, value) }
}

object IntConverter : Converter<Int> {
    override fun get(key: String, defaultValue: Int, prefs: SharedPreferences) = prefs.getInt(key, defaultValue)
    override fun put(key: String, value: Int, editor: SharedPreferences.Editor) { editor.putInt(key, value) }
}

object LongConverter : Converter<Long> {
    override fun get(key: String, defaultValue: Long, prefs: SharedPreferences) = prefs.getLong(key, defaultValue)
    override fun put(key: String, value: Long, editor: SharedPreferences.Editor) { editor.putLong(key, value) }
}

object StringConverter : Converter<String> {
    override fun get(key: String, defaultValue: String, prefs: SharedPreferences) = prefs.getString(key, defaultValue) ?: defaultValue
    override fun put(key: String, value: String, editor: SharedPreferences.Editor) { editor.putString(key, value) }
}

/** Stores a value as the string that the held codec makes of it. */
@Suppress("UNCHECKED_CAST")
class CustomConverter<T>(private val holder: CodecHolder) : Converter<T> {
    override fun get(key: String, defaultValue: T, prefs: SharedPreferences): T =
        prefs.getString(key, null)?.let { holder.codec.deserialize(it) as T } ?: defaultValue
    override fun put(key: String, value: T, editor: SharedPreferences.Editor) {
        editor.putString(key, holder.codec.serialize(value as Any))
    }
}

/** The changed keys of one [SharedPreferences], for every entry made on it. */
class PreferenceStoreFactory(val sharedPreferences: SharedPreferences) {
    val keyChanges: Observable<String> = Observable.create<String> { emitter ->
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key -> if (key != null) emitter.onNext(key) }
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
        emitter.setCancellable { sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }.share()
}

/** One key of [prefs]: its value, and the value again each time the key changes. */
class PreferenceEntry<T>(
    val prefs: SharedPreferences,
    val key: String,
    val defaultValue: T,
    val converter: Converter<T>,
    private val keyChanges: Observable<String>
) {
    fun get(): T = converter.get(key, defaultValue, prefs)

    fun asObservable(): Observable<T> =
        keyChanges.filter { it == key }.startWith(key).map { get() }
}
