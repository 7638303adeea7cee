package storage

import android.content.Context
import android.content.SharedPreferences

/** A small key-value store of strings in the app's private shared preferences. */
class Storage(context: Context, name: String = "storage") {

    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE)

    operator fun get(key: String): String? = preferences.getString(key, null)

    operator fun set(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }
}
