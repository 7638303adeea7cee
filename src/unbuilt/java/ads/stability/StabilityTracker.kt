package ads.stability

import app.scopes.DispatcherScopes
import app.anr.AnrKillerConfigMapper
import app.anr.StabilityConfig
import app.anr.StabilityConfigMapper
import app.anr.StabilityDefaults
import android.content.Context
import app.coroutines2.AppScopes
import app.valderia.ValdeRiaStore
import callbacks.AnrKillerCallback
import callbacks.WatcherCallback
import config.ConfigRepository
import controller.AdController
import io.bidmachine.internal.b_2
import killer.ApplicationKiller
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.ads.utils.AdApplicationTracker
import ads.safety.anr.AnrKiller
import ads.safety.anr.MainThreadWatcher
import java.util.concurrent.TimeUnit

/**
 * Wires ANR protection, ad state and event streams, session tracking and config updates on
 * construction.
 */
class StabilityTrackerImpl(
    configRepository: ConfigRepository,
    val appTracker: AdApplicationTracker,
    val list: List<AdController>,
    val settings: ValdeRiaStore,
    val logger: StabilityLogger,
    bidMachine: b_2,
    val killer: ApplicationKiller
) : StabilityTracker {

    var isInit = false
    /**
     * Starts with both flags false and the stored ANR killer config; ConfigUpdateAction can
     * replace it later.
     */
    var stabilityConfig: StabilityConfig
    val anrKiller: AnrKiller
    val mainThreadWatcher: MainThreadWatcher

    init {
        val mode = StabilityDefaults.defaultMode
        stabilityConfig = StabilityConfig(
            false,
            false,
            settings.anrKillerConfig ?: AnrKillerConfigMapper.parse(null),
            mode
        )
        val applicationContext: Context = appTracker.application.applicationContext
        // The watchdogs are built before any flow is launched, since the actions receive this
        // instance and may use them.
        anrKiller = AnrKiller(applicationContext, AnrKillerCallback(this, 1), settings)
        mainThreadWatcher = MainThreadWatcher(WatcherCallback(this, 1))
        AppScopes.backgroundScope.launch(block = BackgroundInitAction(this))
        // State changes from every controller are merged into one stream, so a single collector
        // sees them all.
        list.map { it.observeState() }.merge()
            .onEach(AdStateAction(this))
            .launchIn(DispatcherScopes.controllerScope)
        list.map { it.observeEvents() }.merge()
            .onEach(AdEventAction(this))
            .launchIn(DispatcherScopes.controllerScope)
        DispatcherScopes.sessionScope.launch(block = SessionStateTracking(this))
        val configScope = DispatcherScopes.configScope
        configRepository.observe(StabilityConfigMapper(), false)
            .onEach(ConfigUpdateAction(this))
            .launchIn(configScope)
        // Application foreground/background changes pass through AppStateAction before
        // AppStateFlow wraps them.
        AppStateFlow(appTracker.asFlow(true).onEach(AppStateAction(this)), this)
            .onEach(AppStateChangeAction(this))
            .launchIn(configScope)
    }

    override fun getSecondsSinceLastSession(): Long {
        val lastSessionTimestamp = settings.lastSessionTimestamp
        // A zero or negative timestamp means no session was recorded, and -1 is returned instead.
        if (lastSessionTimestamp > 0L) {
            // For example, 90500 ms elapsed gives 90 seconds, because toSeconds truncates.
            return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - lastSessionTimestamp)
        }
        return -1L
    }

    override fun getSecondsSinceLastEvent(): Long {
        val timestamp = settings.lastEventTimestamp
        // Returns -1 when no event timestamp is stored; otherwise the elapsed time in whole
        // seconds.
        if (timestamp > 0L) {
            return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - timestamp)
        }
        return -1L
    }
}
