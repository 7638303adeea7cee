/*
 * Counts whole days since a stored first open date and publishes the count through a StateFlow. On
 * construction it seeds the preferences if they are empty, upgrades version-0 records by using the
 * package install time as first open date, and then fixes dayStart. A loop in the app-wide scope
 * sleeps until the next day boundary after dayStart, recomputes the day and writes it to
 * currentDayState, which both currentDay and dayFlow read.
 */
@file:OptIn(ExperimentalTime::class)

package app.day

import android.content.Context
import androidx.core.content.edit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import lifecycle.LifecycleLog
import app.scope.AppScope
import app.session.SessionConfig
import app.viewbinding.getCurrentPackageInfo
import kotlin.time.Clock
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.nanoseconds
import kotlin.time.Duration.Companion.seconds
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

internal class DayTrackerImpl(context: Context, session: SessionConfig) : DayTracker {

    private val storage = DaySettings(context)
    private val clock = Clock.System

    private val dayStart: Instant
    private val currentDayState: MutableStateFlow<Int>

    private var trackingJob: Job? = null

    init {
        val prefs = storage.preferences
        if (!prefs.contains(DaySettings.KEY_FROM_FIRST_START)) {
            // A session count of 0 or 1 counts as a fresh start, which is stored as version 1 at
            // once; any other count is stored as version 0 and goes through the migration below.
            val fromFirstStart = session.sessionInfo.count <= 1
            prefs.edit {
                putBoolean(DaySettings.KEY_FROM_FIRST_START, fromFirstStart)
                putLong(DaySettings.KEY_FIRST_OPEN_DATE, Clock.System.now().toEpochMilliseconds())
                putInt(DaySettings.KEY_VERSION, if (fromFirstStart) 1 else 0)
            }
        }

        val version = prefs.getInt(DaySettings.KEY_VERSION, 0)
        if (version < 1) {
            LifecycleLog.fine("[DayTracker][Migration] Migrating day settings from version $version to 1")
            if (prefs.getInt(DaySettings.KEY_VERSION, 0) < 1) {
                // A fresh-start record with a stored date only needs the version raised to 1.
                if (prefs.getBoolean(DaySettings.KEY_FROM_FIRST_START, false) && storage.firstOpenDate != null) {
                    prefs.edit {
                        putInt(DaySettings.KEY_VERSION, 1)
                    }
                } else {
                    // Older installs fall back to the package install time as first open date
                    val installTime = runCatching { getCurrentPackageInfo(context).firstInstallTime }
                        .getOrNull()
                        ?.takeIf { it > 0 }
                        ?.let { Instant.fromEpochMilliseconds(it) }
                    val now = Clock.System.now()
                    // An install time later than now is rejected, and the version then stays below
                    // 1, so the migration runs again on every construction and isDayTrackingReady
                    // stays false.
                    if (installTime != null && installTime <= now) {
                        prefs.edit {
                            putLong(DaySettings.KEY_FIRST_OPEN_DATE, installTime.toEpochMilliseconds())
                            putInt(DaySettings.KEY_VERSION, 1)
                        }
                        LifecycleLog.info("[DayTracker][Migration] First open time migrated to install time: $installTime")
                    } else {
                        LifecycleLog.warning(
                            "[DayTracker][Migration] Can't migrate first open time: installTime=$installTime, now=$now"
                        )
                    }
                }
            }
        }

        val startInstant = Clock.System.now()
        // With no stored date, the construction time becomes dayStart, so counting starts at day
        // 0.
        dayStart = storage.firstOpenDate ?: startInstant
        // Example: a first open at 10:00 three days ago and a current time of 09:00 give 2 days 23
        // hours elapsed, so the day is 2.
        val currentDay = elapsedSince(startInstant).inWholeDays.toInt()
        this.currentDayState = MutableStateFlow(currentDay)

        LifecycleLog.info("[DayTracker] Start day tracking. Current day: $currentDay")

        trackingJob?.cancel()
        trackingJob = AppScope.scope.launch {
            while (isActive) {
                val elapsed = elapsedSince(clock.now())
                // The loop sleeps until the next multiple of 24 hours after dayStart; for example,
                // 2 days 5 hours elapsed gives a delay of 19 hours.
                val delay = (elapsed.inWholeDays + 1).days - elapsed
                LifecycleLog.fine("[DayTracker] Delay until new day: $delay")

                delay(delay)
                // The day is recomputed from the clock rather than incremented, so a late wake-up
                // still gives the right day.
                val newDay = elapsedSince(clock.now()).inWholeDays.toInt()
                LifecycleLog.fine("[DayTracker] New day: $newDay")
                currentDayState.value = newDay
            }
        }
    }

    //region DayTracker

    override val isFirstStart: Boolean
        get() = storage.preferences.getBoolean(DaySettings.KEY_FROM_FIRST_START, false)

    /**
     * Ready only when a first open date exists and it came from either a fresh start or a
     * completed migration.
     */
    override val isDayTrackingReady: Boolean
        get() {
            val fixedFirstOpenDate = storage.firstOpenDate
            val prefs = storage.preferences
            return fixedFirstOpenDate != null &&
                (prefs.getBoolean(DaySettings.KEY_FROM_FIRST_START, false) || prefs.getInt(DaySettings.KEY_VERSION, 0) >= 1)
        }

    override val currentDay: Int
        get() = currentDayState.value

    override val dayFlow: Flow<Int>
        get() = currentDayState.asStateFlow()

    //endregion

    /**
     * Returns the duration from the first open date to [instant], never negative.
     */
    private fun elapsedSince(instant: Instant): Duration =
        ((instant.epochSeconds - dayStart.epochSeconds).seconds +
            (instant.nanosecondsOfSecond - dayStart.nanosecondsOfSecond).nanoseconds)
            .let { if (it < Duration.ZERO) Duration.ZERO else it }
}
