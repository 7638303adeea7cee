package updateprefs

import android.content.Context
import preferences.PreferenceFactory

/** How many times the in-app update has been offered, kept across starts. */
internal class UpdateShowCounter(context: Context) {
    val count = PreferenceFactory(context.getSharedPreferences("app_update", Context.MODE_PRIVATE))
        .intPreference("update_show_count")
}
