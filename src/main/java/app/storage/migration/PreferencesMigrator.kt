package app.storage.migration

import android.content.SharedPreferences
import app.prefs.EasySharedPreferences
import storagelog.StorageModule
import java.util.LinkedHashSet
import java.util.logging.Level

/**
 * Copies all entries from standard [android.content.SharedPreferences] into [EasySharedPreferences].
 */
internal object PreferencesMigrator {

    /**
     * Migrates all data from the source [preferences] into [easyPrefs].
     *
     * This is a one-time migration: once committed, the target [easyPrefs] instance is
     * marked as migrated and will be skipped on subsequent calls.
     *
     * Unsupported value types are skipped and do not prevent the commit.
     *
     * @param preferences the standard [android.content.SharedPreferences] to read from
     * @param easyPrefs the [EasySharedPreferences] to write into
     * @return `false` when already migrated (no-op); otherwise the result of
     *   [SharedPreferences.Editor.commit]
     */
    fun migrate(preferences: android.content.SharedPreferences, easyPrefs: EasySharedPreferences): Boolean {
        // The flag lives in the target, so a new target store is migrated again even from the same
        // source.
        if (easyPrefs.getBoolean("_es_migrated_", false)) {
            val log = StorageModule.logger
            if (log.isEnabled) {
                log.logger.log(Level.WARNING, "Migrate from SharedPreferences: Already migrated, skipped.")
            }
            return false
        }

        // Writes are staged in this editor and only persisted by the single commit at the end.
        val editor = easyPrefs.edit()

        // The source is only read; its entries are never removed.
        val allEntries = preferences.all
        for ((key, value) in allEntries) {
            when (value) {
                is String -> editor.putString(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Float -> editor.putFloat(key, value)
                is Boolean -> editor.putBoolean(key, value)
                is Set<*> -> {
                    // Elements that are not strings are stored as null entries
                    @Suppress("UNCHECKED_CAST")
                    val stringSet = value.mapTo(LinkedHashSet<String?>()) { it as? String } as Set<String>
                    // Because of the unchecked cast the set may hold null elements despite its
                    // declared type.
                    editor.putStringSet(key, stringSet)
                }
                // Null values are dropped silently, unlike unsupported types which get logged.
                null -> {
                    // Skip null entries
                }
                else -> {
                    val log = StorageModule.logger
                    if (log.isEnabled) {
                        log.logger.log(
                            Level.WARNING,
                            "Skipping unsupported type for '$key': ${value.javaClass.name}"
                        )
                    }
                }
            }
        }

        // Mark the target as migrated
        editor.putBoolean("_es_migrated_", true)

        // The flag is committed together with the data, so a failed commit leaves the target
        // unmarked and a later call retries.
        return editor.commit()
    }
}
