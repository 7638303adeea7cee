package migrator

import android.content.Context
import android.content.SharedPreferences
import logging.LogWrapper

/**
 * Copies the keys of a legacy preferences file ([preferencesName]) into the current store once:
 * [start] migrates a file that still holds keys, then clears it, so the next start finds it empty.
 */
abstract class PreferencesMigrator(private val context: Context, private val log: LogWrapper) {

    abstract val preferencesName: String

    protected abstract fun migratePreferences(preferences: SharedPreferences)

    fun start() {
        val preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
        if (preferences.all.isEmpty()) return
        log.fine { "Migrating $preferencesName" }
        migratePreferences(preferences)
        preferences.edit().clear().commit()
    }
}
