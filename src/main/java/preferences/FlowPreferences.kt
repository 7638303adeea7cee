package preferences

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope

/** Values in [prefs], read and written one by one; [scope] is the owner's scope. */
class FlowPreferences(private val prefs: SharedPreferences, val scope: CoroutineScope) {

    /** An absent key reads as [defaultValue]. */
    fun getString(key: String, defaultValue: String): Preference<String> = object : Preference<String> {
        override fun get(): String = prefs.getString(key, defaultValue) ?: defaultValue

        override fun set(value: String) = prefs.edit().putString(key, value).apply()
    }
}
