/*
 * Returns ML events paired with their stored counts, but only once consent has made the state
 * ready. setConsent flips the started flag and recomputes ready; init observes changes to ready
 * and ML config updates on the IO scope and forwards them to handlers. loadMlEvents waits for the
 * settings' pending work, filters ML events and reads their counters on the IO context, turning
 * any failure into a logged empty list.
 */
package analytics.ml

import analytics.csv.EventInfoConfig
import app.scopes.DispatcherScopes
import config.ConfigSource
import eventtoggle.EventCountToggleState
import flow.AppDispatchers
import java.util.logging.Level
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import log.MlLog
import ml.MlConfigMapper

internal class MlEventsLoader(
    configSource: ConfigSource,
    private val settings: EventInfoConfig,
    internal val store: EventCountRepositoryImpl
) {

    internal val consentState = EventCountToggleState()

    init {
        // Each change of the ready flag reaches the enabled handler; the value it starts with is dropped.
        consentState.ready
            .asStateFlow()
            .drop(1)
            .onEach { onMlEnabledChanged(it) }
            .launchIn(DispatcherScopes.ioScope)

        configSource.fetchConfig(MlConfigMapper(), false)
            .onEach { onMlConfigChanged(it) }
            .launchIn(DispatcherScopes.ioScope)
    }

    suspend fun loadMlEvents(): List<Pair<String, Int>> {
        // When not ready, returns at once without waiting on pending work.
        if (!consentState.isReady()) return emptyList<Pair<String, Int>>()
        return runCatching {
            // Wait until the pending job completes.
            settings.pending.await()

            // Load events
            val events = settings.filterEvents { it.isMl() }
            // Because runCatching is inline, this returns from loadMlEvents directly and skips the
            // store query.
            if (events.isEmpty()) return emptyList()
            // Events missing from the map count as 0, e.g. events [a, b] with counters {a=3} give
            // [(a,3), (b,0)].
            val counters = withContext(AppDispatchers.ioContext) { store.getEvents(events) }

            // Collect and merge events with counters
            events.map { eventName -> eventName to (counters[eventName] ?: 0) }
        }.onFailure {
            MlLog.logger.log(Level.SEVERE, it) {
                "[ML] Unable to load ml events"
            }
        }.getOrElse {
            emptyList()
        }

    }

    /**
     * Provides consent state information.
     */
    fun setConsent(hasConsent: Boolean) {
        MlLog.logger.log(Level.FINE) {
            "[ML] has consent: $hasConsent"
        }

        // The swap succeeds only when the value actually changes, so repeating the same consent
        // leaves ready untouched.
        if (consentState.started.compareAndSet(!hasConsent, hasConsent)) {
            consentState.ready.value = consentState.isReady()
        }
    }
}
