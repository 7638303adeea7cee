package app.time

import android.content.Context
import android.os.SystemClock
import androidx.core.content.edit
import app.coroutines2.AppScopes
import config.ServerTime
import java.util.concurrent.TimeUnit
import kotlin.math.absoluteValue
import kotlinx.coroutines.flow.MutableSharedFlow
import prefstore.PrefsCacheStore

/**
 * Stores the last synced server time together with the uptime and the wall clock at the moment
 * of sync, and derives the current server time from them.
 *
 * The derived time is valid only while the wall clock has not moved more than 2 seconds away
 * from the uptime since the sync and the uptime has not gone backwards; otherwise the stored
 * server time is returned as it is and marked invalid.
 */
internal class PersistentTimeSource(
    context: Context,
) : TimeSource {

    /**
     * One sync point: server time, uptime and wall clock, all in millis and all read at the same
     * moment.
     */
    data class Snapshot(val serverTimeMillis: Long, val uptimeMillis: Long, val wallClockMillis: Long)

    private val store = PrefsCacheStore(
        context.getSharedPreferences("easy_config_actual_time", Context.MODE_PRIVATE),
        AppScopes.defaultScope
    )

    /**
     * Uptime does not follow wall-clock edits, so it measures how much time really passed since
     * the sync.
     */
    private val uptimeClock: () -> Long = { SystemClock.elapsedRealtime() }
    private val wallClock: () -> Long = { System.currentTimeMillis() }
    /**
     * A replay of 1 means a late collector still gets the most recent synced time.
     */
    private val eventFlow: MutableSharedFlow<Long> = MutableSharedFlow(1)
    override val events: MutableSharedFlow<Long> = eventFlow

    override suspend fun syncTime(serverTimeMillis: Long) {
        val uptimeMillis = uptimeClock()
        val wallClockMillis = wallClock()
        // All three values are written in one batch, so a read never sees a server time paired
        // with another sync's clocks.
        store.prefs.edit {
            putLong("server_time_millis", serverTimeMillis)
            putLong("uptime_millis", uptimeMillis)
            putLong("wall_clock_millis", wallClockMillis)
        }
        val serverTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(serverTimeMillis)
        eventFlow.emit(serverTimeSeconds)
    }

    override fun currentTime(): ServerTime {
        with(store) {
            // Any missing key means no complete sync has been stored, and a partial snapshot is
            // never used.
            val shapshot = if (longValue(0L, "server_time_millis").isSet() &&
                longValue(0L, "uptime_millis").isSet() &&
                longValue(0L, "wall_clock_millis").isSet()
            ) {
                Snapshot(
                    serverTimeMillis = longValue(0L, "server_time_millis").get(),
                    uptimeMillis = longValue(0L, "uptime_millis").get(),
                    wallClockMillis = longValue(0L, "wall_clock_millis").get()
                )
            } else null
            if (shapshot == null) {
                // Before the first sync the time is 0 and always marked invalid.
                return ServerTime(
                    timestamp = 0,
                    isReliable = false,
                )
            }

            val (serverTime, savedUptime, savedWallClock) = shapshot
            val currentUptime = uptimeClock()
            // The offset between wall clock and uptime stays constant unless the wall clock is
            // changed or the device reboots.
            val wallClockProgress = wallClock() - currentUptime
            // This is how far that offset has drifted since the sync. For example, a saved offset
            // of 1000 and a current one of 4500 give a jump of 3500 ms, which is over the 2000 ms
            // limit, so the time is invalid.
            val wallClockTimeJump = (wallClockProgress - (savedWallClock - savedUptime)).absoluteValue
            val uptimeProgress = currentUptime - savedUptime
            // When uptime is lower than at the sync, which happens after a reboot, the saved
            // uptime cannot be used as a baseline.
            val isValid = wallClockTimeJump <= WALL_CLOCK_PROGRESS_THRESHOLD_MILLIS &&
                currentUptime >= savedUptime
            val currentServerTime = if (isValid) {
                // For example, a server time of 1,000,000 ms plus 30,000 ms of uptime gives
                // 1,030,000 ms, which is 1030 seconds.
                serverTime + uptimeProgress
            } else {
                serverTime
            }
            return ServerTime(
                timestamp = TimeUnit.MILLISECONDS.toSeconds(currentServerTime),
                isReliable = isValid
            )
        }
    }

    companion object {
        private const val WALL_CLOCK_PROGRESS_THRESHOLD_MILLIS = 2000L
    }
}
