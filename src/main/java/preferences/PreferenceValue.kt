/*
 * Adapts an rxprefs PreferenceEntry to PreferenceProperty, reading and writing through its
 * SharedPreferences with the entry's converter and default.
 */
package preferences

import io.reactivex.Observable
import rxprefs.PreferenceEntry

class PreferenceValue<T : Any>(val preference: PreferenceEntry<T>) : PreferenceProperty<T> {

    override fun observe(): Observable<T> {
        return preference.asObservable()
    }

    fun clear() = synchronized(preference) {
        // apply updates memory at once but writes to disk asynchronously.
        preference.prefs.edit().remove(preference.key).apply()
    }

    /**
     * True whenever the key is stored, even if the stored value equals the default.
     */
    fun hasValue() = preference.prefs.contains(preference.key)

    override fun get(): T {
        return synchronized(preference) {
            preference.converter.get(preference.key, preference.defaultValue, preference.prefs)
        }
    }

    override fun set(value: T) {
        val editor = preference.prefs.edit()
        preference.converter.put(preference.key, value, editor)
        editor.apply()
    }
}
