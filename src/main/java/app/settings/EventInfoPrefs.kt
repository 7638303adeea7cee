/*
 * Saves event info configuration text to a named shared-preferences file.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.viewbinding.prefs

class EventInfoPrefs(context: Context) {
    internal val prefs: SharedPreferences = context.prefs("com.lorrafen.analytics.SETTINGS")

    /**
     * Overwrites any earlier value; edit applies asynchronously by default.
     */
    fun saveEventInfoConfig(value: String) {
        prefs.edit {
            putString("event_info_config", value)
        }
    }
}
