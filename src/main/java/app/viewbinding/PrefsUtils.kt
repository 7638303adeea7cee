/*
 * Shortcuts to the app's default shared preferences and to a named preferences file opened in
 * private mode.
 */
package app.viewbinding

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

fun Context.defaultPrefs(): SharedPreferences =
    PreferenceManager.getDefaultSharedPreferences(this)

fun Context.prefs(name: String): SharedPreferences =
    getSharedPreferences(name, Context.MODE_PRIVATE)
