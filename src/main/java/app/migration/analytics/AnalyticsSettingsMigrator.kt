/*
 * Copies three values from a legacy SharedPreferences file into ValdeRiaStore. The
 * PreferencesMigrator base class passes the opened file to migratePreferences. Each private step
 * reads one old key, writes it to the matching settings property and logs the value at fine level.
 */
package app.migration.analytics

import android.content.Context
import android.content.SharedPreferences
import app.valderia.ValdeRiaStore
import logging.AdsLogging
import migrator.PreferencesMigrator

internal class AnalyticsSettingsMigrator(
    context: Context,
    private val settings: ValdeRiaStore
) : PreferencesMigrator(context, AdsLogging) {

    /**
     * Name of the legacy preferences file whose keys are copied into ValdeRiaStore.
     */
    override val preferencesName = "com.lorrafen.ads.ANALYTICS_SETTINGS"

    /**
     * The three steps run in this order, and each one overwrites its settings field
     * unconditionally.
     */
    override fun migratePreferences(preferences: SharedPreferences) {
        migrateSpentTime(preferences)
        migrateAbTestWaterfallSessionToSend(preferences)
        migrateAbTestWaterfallCurrentGroup(preferences)
    }

    private fun migrateSpentTime(preferences: SharedPreferences) {
        // A missing key yields 0, so spentTimeSeconds is set to 0 even when the old file never
        // stored it.
        val value = preferences.getLong(KEY_OLD_SPENT_TIME, 0L)
        settings.spentTimeSeconds = value
        AdsLogging.fine { "Migrating spentTime = $value" }
    }

    private fun migrateAbTestWaterfallSessionToSend(preferences: SharedPreferences) {
        val value = preferences.getInt(KEY_OLD_ABTEST_WATERFALL_SESSION_TO_SEND, 0)
        settings.abTestWaterfallSessionToSend = value
        AdsLogging.fine { "Migrating abTestWaterfallSessionToSend = $value" }
    }

    private fun migrateAbTestWaterfallCurrentGroup(preferences: SharedPreferences) {
        // The empty default together with orEmpty means a missing or null value is stored as an
        // empty string, never as null.
        val value = preferences.getString(KEY_OLD_ABTEST_WATERFALL_CURRENT_GROUP, "").orEmpty()
        settings.abTestWaterfallCurrentGroup = value
        AdsLogging.fine { "Migrating abTestWaterfallCurrentGroup = $value" }
    }

    private companion object {
        const val KEY_OLD_SPENT_TIME = "spent_time"
        const val KEY_OLD_ABTEST_WATERFALL_SESSION_TO_SEND = "KEY_SESSION_TO_SEND"
        const val KEY_OLD_ABTEST_WATERFALL_CURRENT_GROUP = "KEY_CURRENT_GROUP"
    }
}
