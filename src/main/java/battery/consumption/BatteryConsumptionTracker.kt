/*
 * Measures battery drain in fixed intervals while the app is in the foreground and the config
 * enables tracking, and reports each interval as a "battery_consumption" analytics event. The init
 * block combines the config flow with the lifecycle flow into one Boolean. A change to true starts
 * a charging collector and a RepeatableTimer whose actions open an interval with a battery reading
 * and close it with a second one. A change to false tears both down. All of this runs in
 * LoggingScope.scope and shares the fields below: the start action sets currentInterval, the end
 * action clears it and the charging collector updates it.
 */
package battery.consumption

import app.battery.config.BatteryConsumptionConfig
import app.battery.config.BatteryConsumptionConfigImpl
import app.apps.BatteryLog
import battery.BatteryConfig
import battery.BatteryConfigMapper
import battery.timer.RepeatableTimer
import battery2.BatteryInfoProviderImpl
import config.ConfigSource
import com.lorrafen.analytics.event.Event
import coroutines.LoggingScope
import app.time.Clock
import java.util.logging.Level
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.*
import lifecycle.ApplicationTracker

/**
 * Forwards the message lambda to BatteryLog.instance, at INFO unless a level is given.
 */
private fun log(level: Level = Level.INFO, message: () -> String) = BatteryLog.instance.log(level, message)

internal class BatteryConsumptionTracker(
    configSource: ConfigSource,
    applicationTracker: ApplicationTracker,
    clock: Clock,
    private val dataProvider: BatteryInfoProviderImpl,
    private val deps: TrackerDependencies,
) {
    // Wall-clock time of the latest foreground (101) lifecycle emission; each new interval copies
    // it as its foreground start.
    private var lastStateTimestamp = 0L
    // The open interval, or null; at most one exists, since the start action skips while it is
    // set.
    private var currentInterval: BatteryConsumptionIntervalData.Builder? = null
    // Latest value from dataProvider.charging, written by the charging collector; new intervals
    // seed wasCharged from it.
    private var enabled: Boolean = false
    // Last config seen by the combined flow; the catch on the config flow re-emits it, so this
    // default applies if that flow fails first.
    private var state: BatteryConsumptionConfig = BatteryConsumptionConfigImpl.Builder().build()
    private var intervalTimer: RepeatableTimer? = null
    private var trackingJob: Job? = null

    private class MappedStateFlow(
        private val upstream: Flow<BatteryConfig>,
    ) : Flow<BatteryConsumptionConfig> {
        override suspend fun collect(collector: FlowCollector<BatteryConsumptionConfig>) {
            upstream.collect { collector.emit(it.consumptionConfig) }
        }
    }

    private class EnabledStateFlow(
        private val upstream: Flow<Pair<BatteryConsumptionConfig, Int>>,
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect { (settings, lifecycle) ->
                // 101 is the foreground lifecycle state
                val isEnabled = settings.isEnabled && lifecycle == 101
                collector.emit(isEnabled)
            }
        }
    }

    private inner class IntervalStartAction(
        private val trackingIntervalMillis: Long,
    ) : () -> Unit {
        override fun invoke() {
            log { "[Consumption] On interval start" }

            // Skips while an interval is still open, so a second start cannot overwrite its start
            // reading.
            val currentInterval = currentInterval
            if (currentInterval != null) {
                log(
                    Level.WARNING
                ) { "[Consumption] onIntervalStart, interval already started, skipped" }
                return
            }

            this@BatteryConsumptionTracker.currentInterval =
                BatteryConsumptionIntervalData.Builder().apply {
                    foregroundStartTimestamp = lastStateTimestamp
                    this.trackingIntervalMillis = this@IntervalStartAction.trackingIntervalMillis

                    val interval0Start = dataProvider.getBatteryInfo()
                    startData = BatteryConsumptionData(
                        timestamp = System.currentTimeMillis(),
                        batteryLevel = interval0Start.level,
                        batteryTemperature = interval0Start.temperature,
                        batteryHealth = interval0Start.health,
                    )

                    // Seeded from the latest charging value; the charging collector can later
                    // raise it to true but never back to false.
                    wasCharged = enabled
                }
        }
    }

    /**
     * Closes the open interval with a reading taken now and reports it; runs on each tick before
     * the next interval starts, so the first tick has nothing to close.
     */
    private inner class IntervalEndAction : () -> Unit {
        override fun invoke() {
            val interval = currentInterval ?: return
            // Cleared before the end reading, so even when the start reading is missing below, the
            // next start action can open a new interval.
            this@BatteryConsumptionTracker.currentInterval = null
            val end = dataProvider.getBatteryInfo()
            val data = BatteryConsumptionIntervalData(
                foregroundStartTimestamp = interval.foregroundStartTimestamp,
                trackingIntervalMillis = interval.trackingIntervalMillis,
                startData = interval.startData ?: return,
                endData = BatteryConsumptionData(System.currentTimeMillis(), end.level, end.temperature, end.health),
                wasCharged = interval.wasCharged,
            )
            log { "[Consumption] On interval end: $data" }
            Event.Builder("battery_consumption")
                .putValue(data.endData.timestamp - data.startData.timestamp, "duration_ms")
                .putValue(data.endData.timestamp - data.foregroundStartTimestamp, "foreground_ms")
                .putValue(data.trackingIntervalMillis, "interval_ms")
                .putInt(data.startData.batteryLevel, "level_start")
                .putInt(data.endData.batteryLevel, "level_end")
                .putValue(data.startData.batteryTemperature, "temperature_start")
                .putValue(data.endData.batteryTemperature, "temperature_end")
                .putInt(data.endData.batteryHealth, "health")
                .putValue(data.wasCharged, "charged")
                .putValue(deps.connection.connectionType, "connection")
                .build()
                .dispatch(deps.settings)
        }
    }

    init {
        val stateFlow: Flow<BatteryConsumptionConfig> =
            configSource.fetchConfig(BatteryConfigMapper(), false)
                .let(::MappedStateFlow)
                .catch { emit(state) }

        // Enabling needs a 101 emission, and this onEach stamps it first, so lastStateTimestamp is
        // set before any interval starts.
        val appLifecycleFlow = applicationTracker.observeState(byCurrent = true).onEach {
            // 101 is the foreground lifecycle state
            if (it == 101) {
                lastStateTimestamp = System.currentTimeMillis()
            }
        }

        // Config is stored before the enabled check, so the interval length read on start matches
        // the config that enabled tracking; distinctUntilChanged then passes only changes, so a
        // config change during tracking does not restart the timer.
        combine(
            stateFlow,
            appLifecycleFlow
        ) { settings, lifecycle -> settings to lifecycle }.onEach { state = it.first }
            .let(::EnabledStateFlow)
            .distinctUntilChanged()
            .onEach { enabled ->
                if (enabled) {
                    log { "[Consumption] Start tracking" }

                    val trackingIntervalMillis = state.trackingIntervalMillis

                    // Runs only while tracking is on; it keeps enabled current and marks the open
                    // interval charged once any true arrives.
                    trackingJob =
                        dataProvider.charging.onEach {
                            this@BatteryConsumptionTracker.enabled = it
                            val currentInterval =
                                currentInterval ?: return@onEach
                            if (!currentInterval.wasCharged) {
                                currentInterval.wasCharged = it
                            }
                        }.launchIn(LoggingScope.scope)

                    intervalTimer = RepeatableTimer(
                        periodMs = trackingIntervalMillis,
                        onTick = IntervalStartAction(trackingIntervalMillis),
                        onStart = IntervalEndAction(),
                    ).also { it.start() }
                } else {
                    log { "[Consumption] Stop tracking" }

                    // Stopping drops the open interval without reporting it and cancels the
                    // charging collector.
                    intervalTimer?.stop()
                    intervalTimer = null
                    currentInterval = null
                    trackingJob?.cancel()
                    trackingJob = null
                }
            }.launchIn(LoggingScope.scope)
    }
}
