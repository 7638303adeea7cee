package app.settings

import android.content.Context
import android.content.SharedPreferences
import app.migration.ets.MigrationContext
import app.migration.ets.migrateEtsSettings

/** The ETS tracker's settings: their one-time move from the older tracker's store. */
internal class EtsSettings(private val context: Context) {

    suspend fun migrate(preferences: SharedPreferences) = migrateEtsSettings(preferences, MigrationContext(context))
}
