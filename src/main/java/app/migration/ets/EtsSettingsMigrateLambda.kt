/*
 * Brings the stored ETS settings up to CURRENT_VERSION 4. It reads the saved version code, or
 * treats an existing old database as version 1. When neither exists, it returns without writing
 * anything. At version 1 or lower, it deletes the old database. After a successful change, the new
 * code is saved, and any exception is logged as severe.
 */
package app.migration.ets

import analytics.ets3.EtsTrackerModule
import android.content.SharedPreferences
import androidx.core.content.edit

private const val KEY_VERSION_CODE = "KEY_VERSION_CODE"
private const val DATABASE_NAME = "easy_analytics_aws.db"
private const val DEFAULT_VERSION = 1
private const val CURRENT_VERSION = 4

internal suspend fun migrateEtsSettings(
    preferences: SharedPreferences,
    migrationContext: MigrationContext
) {
    val context = migrationContext.context
    runCatching {
        // contains is checked first because getInt needs a default, and that default would hide
        // whether a version was saved at all.
        val savedVersion = if (preferences.contains(KEY_VERSION_CODE)) {
            preferences.getInt(KEY_VERSION_CODE, 0)
        } else {
            null
        }
        // Without a stored version, only the old database shows that there is anything to migrate
        val fromVersion = when {
            savedVersion != null -> savedVersion
            context.getDatabasePath(DATABASE_NAME).exists() -> DEFAULT_VERSION
            else -> return
        }
        val toVersion = CURRENT_VERSION
        val shouldMigrate = fromVersion != toVersion
        if (shouldMigrate) {
            if (fromVersion <= DEFAULT_VERSION) {
                context.deleteDatabase(DATABASE_NAME)
            }
            EtsTrackerModule.config { "Migration completed. Old version: $fromVersion, new version: $toVersion." }
        }
        // Example: a saved 4 gives false, so only the skip message is logged. A saved 2 gives
        // true, keeps the database because 2 > 1, and stores 4.
        shouldMigrate
    }.onSuccess { isMigrated ->
        if (isMigrated) {
            preferences.edit { putInt(KEY_VERSION_CODE, CURRENT_VERSION) }
        } else {
            EtsTrackerModule.config { "Migration skipped, the version is up-to-date." }
        }
    }.onFailure { throwable ->
        EtsTrackerModule.severe { "Error during migration: ${throwable.message}" }
    }
}
