package storage

import android.content.SharedPreferences

/**
 * One stored baseline: the stored value, or [defaultValue] while none is stored.
 */
class LifetimeValue<T>(
    private val preferences: SharedPreferences,
    private val name: String,
    private val defaultValue: T,
    private val read: (SharedPreferences, String, T) -> T,
    private val write: (SharedPreferences.Editor, String, T) -> Unit,
) {
    fun isSet(): Boolean = preferences.contains(name)

    fun get(): T? = read(preferences, name, defaultValue)

    fun save(editor: SharedPreferences.Editor, value: T) {
        write(editor, name, value)
    }
}
