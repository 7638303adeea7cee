/*
 * StabilityTrackerImpl does all its wiring at construction. It seeds a default config, builds the
 * ANR killer and main-thread watcher, and starts background jobs. These jobs save state and events
 * from every ad controller, install crash and uncaught-exception handling, collect fetched
 * stability config and react to app state. The two queries compute elapsed seconds from timestamps
 * kept in the settings store.
 */
package ads.stability

import app.scopes.DispatcherScopes
import app.anr.AnrKillerConfigMapper
import app.anr.StabilityConfig
import app.anr.StabilityConfigMapper
import app.anr.StabilityDefaults
import android.content.Context
import app.coroutines2.AppScopes
import app.valderia.ValdeRiaStore
import config.ConfigRepository
import ads.safety.anr.AnrDetectorAdapter
import controller.AdController
import app.time.Clock
import killer.ApplicationKiller
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.ads.utils.AdApplicationTracker
import ads.safety.anr.AnrKiller
import ads.safety.anr.MainThreadWatcher
import java.util.concurrent.TimeUnit

/** Ad stability tracking: how long ago the last session and the last ad event were. */
interface StabilityTracker {

    /** Whole seconds since the last session, -1 when none was recorded. */
    fun getSecondsSinceLastSession(): Long

    /** Whole seconds since the last ad event, -1 when none was recorded. */
    fun getSecondsSinceLastEvent(): Long
}

class StabilityTrackerImpl internal constructor(
    configRepository: ConfigRepository,
    val appTracker: AdApplicationTracker,
    val list: List<AdController>,
    val settings: ValdeRiaStore,
    val logger: CrashEventReporter,
    clock: Clock,
    val killer: ApplicationKiller
) : StabilityTracker {

    var isInit = false
    var stabilityConfig: StabilityConfig
    internal val anrKiller: AnrKiller
    val mainThreadWatcher: MainThreadWatcher

    init {
        val mode = StabilityDefaults.defaultMode
        // Both flags start off. The ANR config is the last one saved, or the mapper's default for
        // null when nothing was saved.
        stabilityConfig = StabilityConfig(
            false,
            false,
            settings.lastAnrKillerConfig ?: AnrKillerConfigMapper.map(null),
            mode
        )
        val applicationContext: Context = appTracker.application.applicationContext
        // The lambda reads stabilityConfig on each call, so a later reassignment reaches the ANR
        // killer without recreating it.
        anrKiller = AnrKiller(applicationContext, { stabilityConfig.anrKillerConfig }, settings)
        mainThreadWatcher = AnrDetectorAdapter(AnrHandler(this))
        AppScopes.backgroundScope.launch { CrashTrackingStarter(this@StabilityTrackerImpl).start(this) }
        // The state flows of all controllers are merged into one stream and saved on the IO scope.
        // The event flows below are merged and saved the same way.
        list.map { it.observeState() }.merge()
            .onEach(AdStateSaver(this)::save)
            .launchIn(DispatcherScopes.ioScope)
        list.map { it.observeEvents() }.merge()
            .onEach(CrashDataSaver(this)::save)
            .launchIn(DispatcherScopes.ioScope)
        DispatcherScopes.ioScope.launch { UncaughtHandlerInstaller(this@StabilityTrackerImpl).install() }
        val configScope = DispatcherScopes.defaultScope
        configRepository.fetchConfig(StabilityConfigMapper(), false)
            .onEach(SessionStateCollector(this)::collect)
            .launchIn(configScope)
        // App-state updates pass through ThresholdCollector first, then FilteredIntFlow, and only
        // then reach ThresholdHandler, all on the default scope.
        FilteredIntFlow(appTracker.observeState(true).onEach(ThresholdCollector(this)::collect), this)
            .onEach(ThresholdHandler(this)::collect)
            .launchIn(configScope)
    }

    /**
     * A stored value of 0 or less means nothing was recorded. Otherwise the seconds are truncated,
     * so 90,500 ms ago yields 90.
     */
    override fun getSecondsSinceLastSession(): Long {
        val lastSessionTimestamp = settings.lastSessionTimestamp
        if (lastSessionTimestamp > 0L) {
            return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - lastSessionTimestamp)
        }
        return -1L
    }

    override fun getSecondsSinceLastEvent(): Long {
        val timestamp = settings.lastEventTimestamp
        if (timestamp > 0L) {
            return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - timestamp)
        }
        return -1L
    }
}
