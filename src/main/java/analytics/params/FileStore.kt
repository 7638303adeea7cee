package analytics.params

import android.content.Context
import androidx.core.content.edit

/**
 * The ETS connection's settings, kept in the tracker's preference file: the Adjust id the device
 * is known by (none until Adjust has given one) and whether events may go without it.
 */
internal class FileStore(context: Context) {

    private val preferences = context.getSharedPreferences("com.lorrafen.analytics.ets.SETTINGS", Context.MODE_PRIVATE)

    var adjustId: String?
        get() = preferences.getString(KEY_ADJUST_ID, null)
        set(value) = preferences.edit { putString(KEY_ADJUST_ID, value) }

    var trackingEnabled: Boolean
        get() = preferences.getBoolean(KEY_TRACKING_ENABLED, false)
        set(value) = preferences.edit { putBoolean(KEY_TRACKING_ENABLED, value) }

    companion object {
        const val KEY_ADJUST_ID = "KEY_ADJUST_ID"
        private const val KEY_TRACKING_ENABLED = "KEY_TRACKING_ENABLED"
    }
}
