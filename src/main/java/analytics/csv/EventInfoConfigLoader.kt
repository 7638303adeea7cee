/*
 * Supplies the first event info config at startup: load reads CSV text from shared preferences and
 * falls back to the bundled asset file when nothing is stored. It then applies the text to the
 * shared EventInfoConfig and completes its pending signal. A change in the app's version name
 * clears the saved config first, so text saved by an earlier build is not reused. Either outcome
 * completes pending, as success or exceptionally, so code waiting on it is released.
 */
package analytics.csv

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.analytics.AnalyticsModule
import app.settings.EventInfoPrefs
import app.viewbinding.getVersionName
import app.viewbinding.readText
import java.util.logging.Level

/** Loads the initial config from preferences or, when none is stored, from the assets folder. */
internal class EventInfoConfigLoader(private val helper: EventInfoConfig) {
    fun load() {
        runCatching { readStoredCsv() }
            .onSuccess { csv ->
                helper.updateFromCsv(csv, false)
                helper.pending.complete(Result.success(Unit))
            }
            .onFailure { helper.pending.completeExceptionally(it) }
    }

    private fun readStoredCsv(): String {
        var csv: String
        val prefs: EventInfoPrefs = helper.prefs
        val preferences: SharedPreferences = prefs.prefs
        run {
            val context: Context = helper.context
            val version: String = preferences.getString("event_info_app_version", "").orEmpty()

            if (version != context.getVersionName()) {
                logFine("[EventInfoConfig] app version changed, clear stored config")
                prefs.saveEventInfoConfig("")

                preferences.edit {
                    putString("event_info_app_version", context.getVersionName())
                }
            }

            csv = preferences.getString("event_info_config", "").orEmpty()

            if (csv.isNotEmpty()) {
                logFine("[EventInfoConfig] Stored config found")
            } else {
                logFine("[EventInfoConfig] Stored config not found, using default config from assets")
                // Any failure to open or read the asset propagates out of readStoredCsv and ends
                // in load's onFailure branch.
                val stream = context.assets.open(helper.csvPath)
                csv = stream.readText()
            }

            return csv
        }
    }

    private fun logFine(message: String) {
        if (AnalyticsModule.instance.enabled) {
            AnalyticsModule.instance.logger.log(Level.FINE, message)
        }
    }
}
