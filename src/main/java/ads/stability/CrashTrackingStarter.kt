/*
 * On start, checks whether the previous session was left marked as interrupted. If so, it reads
 * and removes the saved crash info, memory data, load states and thread count, and reports them as
 * one crash event. It then resets the ANR-killer flag and records the crash time. Afterwards it
 * watches the app tracker's state, treats code 101 as an active session, and passes each change to
 * a SessionStateSaver on the IO scope.
 */
package ads.stability

import androidx.core.content.edit
import com.lorrafen.ads.AdType
import app.scopes.DispatcherScopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.crash.memory.CrashMemoryData
import safety.SafetyInfo

class CrashTrackingStarter(val owner: StabilityTrackerImpl) {

    suspend fun start(scope: CoroutineScope) {
        owner.run {
            with(settings) {
                try {
                    val isSessionTerminated =
                        prefs.getBoolean("session_interrupted", false)
                    // The flag is removed before the check, so the next start does not see it
                    // again even if the reporting below throws.
                    prefs.edit(commit = true) { remove("session_interrupted") }
                    if (isSessionTerminated) {
                        // A missing key gives a null string, which Gson turns into null, so
                        // reportCrash may receive null crash and memory data.
                        val lastCrashData = gson.fromJson(
                            prefs.getString("crash_data", null),
                            SafetyInfo::class.java
                        )
                        clearCrashData()
                        val lastCrashMemoryData = gson.fromJson(
                            prefs.getString("crash_memory_data", null),
                            CrashMemoryData::class.java,
                        )
                        prefs.edit(commit = true) {
                            remove("crash_memory_data")
                        }
                        val bannerState = consumeLoadState(AdType.BANNER)
                        val interstitialState = consumeLoadState(AdType.INTERSTITIAL)
                        val rewardedState = consumeLoadState(AdType.REWARDED)
                        val threadCount =
                            prefs.getInt("crash_thread_count", 0)
                        prefs.edit(commit = true) { remove("crash_thread_count") }
                        logger.reportCrash(
                            lastCrashData,
                            lastCrashMemoryData,
                            bannerState,
                            interstitialState,
                            rewardedState,
                            threadCount,
                            wasKilledByAnrInterceptor
                        )
                        with(settings) {
                            wasKilledByAnrInterceptor = false
                            lastCrashTimestamp = System.currentTimeMillis()
                        }
                    }
                } catch (e: Throwable) {
                }
            }

            val sessionStateHandler = SessionStateSaver(owner)
            // distinctUntilChanged drops repeated values, so the saver runs only when the active
            // state flips between true and false.
            SessionActiveFlow(appTracker.observeState(true))
                .distinctUntilChanged()
                .onEach { isSessionActive -> sessionStateHandler(isSessionActive) }
                .launchIn(DispatcherScopes.ioScope)
        }
    }
}
