/*
 * Tracks the next custom floor CPM in the nextFloor cell and decides how floors advance between
 * mediator requests, following the config's cycle and post-bid modes. Assigning config (through
 * ConfigChangeObserver) and each STARTED session state (through FloorResetContinuation) reset
 * nextFloor to the first configured floor and reset the retry delay. onRequestFailed steps down
 * the list, and onLoadCycleEnded restarts it once it has run out. The initial config is not
 * applied at construction, so nextFloor keeps the cell's existing value until the first reset.
 */
package bidresult

import ads.control.RetryDelay
import ads.control.RetryTimeoutFactory
import app.valderia.ValueCell
import app.coroutines2.AppScopes
import app.mediator.config.FloorConfig
import app.mediator.config.FloorConfig.CycleMode as LoadingMode
import app.mediator.config.FloorConfig.PostBidMode as ResetPolicy
import app.session2.SessionRelayTracker
import app.value.DoubleBox
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.LogWrapper
import kotlin.properties.ObservableProperty

class CustomFloorManager(
    initialConfig: FloorConfig,
    sessionRelayTracker: SessionRelayTracker,
    nextFloorCpm: ValueCell<Double?>,
    log: LogWrapper,
    retryTimeoutFactory: RetryTimeoutFactory,
    val isMultiAdUnitEnabled: Boolean
) {
    val nextFloor: ValueCell<Double?> = nextFloorCpm
    val log: LogWrapper = log
    private val holder: ObservableProperty<FloorConfig> = ConfigChangeObserver(initialConfig, this)
    var config: FloorConfig by holder

    /**
     * Created on first access using the delay in the config at that moment. Later config changes
     * only reset it and never recreate it.
     */
    val reporter: RetryDelay by lazy {
        retryTimeoutFactory.createRetryTimeout(config.delayTimeMillis)
    }

    init {
        // Runs in the app UI scope, so the subscription lasts as long as that scope, not as long
        // as this object.
        FilteredFloorFlow(sessionRelayTracker.stateFlow)
            .onEach(FloorResetContinuation(this))
            .launchIn(AppScopes.uiScope)
    }

    /**
     * When disabled, every value is accepted. Otherwise, with floors [3.0, 2.0, 1.0], the repeat
     * and end-cycle modes accept only null, and CustomFloorsOnly accepts only 1.0 (index 2 equals
     * lastIndex 2). A null value there gets index -1 and is rejected.
     */
    fun canAcceptFloor(value: DoubleBox?): Boolean {
        if (config.isEnabled) {
            when (config.cycleMode) {
                LoadingMode.FullCycleRepeat -> return value == null
                LoadingMode.EndCycle -> return value == null
                LoadingMode.CustomFloorsOnly -> {
                    val floorIndex = config.floorsCpm.indexOf(value?.value)
                    val lastIndex = config.floorsCpm.size - 1
                    return floorIndex == lastIndex
                }
            }
        }
        return true
    }

    /**
     * In CustomFloorsOnly with LastCustomFloorOnly, the rule matches canAcceptFloor: with floors
     * [3.0, 2.0, 1.0], only 1.0 may be skipped. When disabled, every value may be skipped.
     */
    fun canSkipFloor(value: DoubleBox?): Boolean {
        if (config.isEnabled) {
            when (config.cycleMode) {
                LoadingMode.FullCycleRepeat -> {
                    return false
                }

                LoadingMode.EndCycle -> {
                    return false
                }

                LoadingMode.CustomFloorsOnly -> {
                    when (config.postBidMode) {
                        ResetPolicy.NoPostBid -> {
                            return false
                        }

                        ResetPolicy.Always -> {
                            return true
                        }

                        ResetPolicy.LastCustomFloorOnly -> {
                            val floorIndex = config.floorsCpm.indexOf(value?.value)
                            return floorIndex == config.floorsCpm.size - 1
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * Runs after each load cycle: resets the retry delay and, when no next floor is left, starts
     * over from the configured first floor.
     */
    fun onLoadCycleEnded() {
        if (config.isEnabled) {
            reporter.reset()
            when (config.cycleMode) {
                LoadingMode.FullCycleRepeat -> {
                    // With FullCycleRepeat, a null next floor means onRequestFailed ran past the
                    // last floor. EndCycle leaves that null in place until a config change or a
                    // session start.
                    if (nextFloor.get() == null) {
                        applyConfig(config)
                        log.fine { "[CustomFloor] load cycle ended with no fill, resetting next floor to $nextFloor" }
                    }
                }

                LoadingMode.EndCycle -> {
                }

                LoadingMode.CustomFloorsOnly -> {
                    if (nextFloor.get() == null) {
                        applyConfig(config)
                        log.fine { "[CustomFloor] load cycle ended with no fill, resetting next floor to $nextFloor" }
                    }
                }
            }
        }
    }

    /**
     * Advances to the following floor. With floors [3.0, 2.0, 1.0], 3.0 moves to 2.0. From 1.0, or
     * from a value not in the list, it moves to null, except in CustomFloorsOnly, where it stays
     * at 1.0.
     */
    fun onRequestFailed() {
        if (!config.isEnabled) {
            return
        }

        val current = nextFloor.get()
        val floors = config.floorsCpm
        val currentIndex = floors.indexOf(current)
        val nextIndex = currentIndex + 1
        val next = if (current == null || currentIndex == -1) {
            when (config.cycleMode) {
                LoadingMode.FullCycleRepeat -> null
                LoadingMode.EndCycle -> null
                // last() throws when floorsCpm is empty.
                LoadingMode.CustomFloorsOnly -> floors.last()
            }
        } else {
            if (nextIndex < floors.size) {
                floors[nextIndex]
            } else {
                when (config.cycleMode) {
                    LoadingMode.FullCycleRepeat -> null
                    LoadingMode.EndCycle -> null
                    LoadingMode.CustomFloorsOnly -> floors.last()
                }
            }
        }

        // Logged before the set, so the message shows the floor that failed.
        log.fine { "[CustomFloor] mediator request for ${nextFloor.get()} failed, next floor will be $next" }
        nextFloor.set(next)
    }

    /**
     * Sets the next floor to the first (highest) entry in the list, or null when disabled; first()
     * throws on an empty list.
     */
    fun applyConfig(config: FloorConfig) {
        if (!config.isEnabled) {
            nextFloor.set(null)
        } else {
            log.fine { "[CustomFloor] resetting floor value according to config $config" }
            nextFloor.set(config.floorsCpm.first())
        }
    }
}
