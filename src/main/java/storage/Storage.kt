package storage

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/** A small key-value store of strings in the app's private shared preferences. */
open class Storage(context: Context, name: String = "storage") {

    val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE)

    operator fun get(key: String): String? = preferences.getString(key, null)

    operator fun set(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    /** The value stored under [key] (or [defaultValue]) read through [fromJson]. */
    fun <T> get(key: String, defaultValue: String, fromJson: (String) -> T): T =
        fromJson(preferences.getString(key, null) ?: defaultValue)

    /** Stores [value] as JSON under [key]; [commit] writes synchronously. */
    fun set(key: String, value: Any, commit: Boolean) {
        val editor = preferences.edit().putString(key, Gson().toJson(value))
        if (commit) editor.commit() else editor.apply()
    }
}
