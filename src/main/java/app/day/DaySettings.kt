/*
 * Wraps a named SharedPreferences file holding the day-tracking keys and turns the stored
 * first-open milliseconds into an Instant, treating a missing, zero or negative value as no date.
 */
@file:OptIn(ExperimentalTime::class)

package app.day

import android.content.Context
import android.content.SharedPreferences
import app.viewbinding.prefs
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

internal class DaySettings(context: Context) {

    val preferences: SharedPreferences =
        context.prefs(name = "com.lorrafen.day.SETTINGS")

    /**
     * Stored first open date, or null if none is stored.
     */
    val firstOpenDate: Instant?
        get() = preferences.getLong(KEY_FIRST_OPEN_DATE, 0).takeIf { it > 0 }?.let { Instant.fromEpochMilliseconds(it) }

    /**
     * Keys written together by DayTrackerImpl the first time it finds no KEY_FROM_FIRST_START
     * entry.
     */
    companion object {
        const val KEY_FROM_FIRST_START = "from_first_start"
        const val KEY_FIRST_OPEN_DATE = "first_open_date"
        const val KEY_VERSION = "version"
    }
}
