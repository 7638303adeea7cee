package ads.control

import java.util.concurrent.atomic.AtomicBoolean
import logging.LogWrapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Ads count as enabled only while both the local flag and the server flag are true.
 */
class AdStateController(
    enabled: Boolean,
    private val log: LogWrapper
) {
    val localEnabled = AtomicBoolean(false)
    val serverEnabled = AtomicBoolean(false)

    init {
        serverEnabled.set(enabled)
    }

    /**
     * Declared after both flags so the getter reads initialised values; localEnabled starts
     * false, so the first emitted state is always false.
     */
    private val stateFlow = MutableStateFlow(isEnabled)
    val enabledFlow: StateFlow<Boolean> = stateFlow.asStateFlow()

    val isEnabled: Boolean
        get() = localEnabled.get() && serverEnabled.get()

    fun setLocalEnabled(enabled: Boolean) {
        log.i { "Client ${if (enabled) "enable" else "disable"} called" }
        // The flow updates only on a real flip, so repeated calls with the same value emit
        // nothing.
        if (localEnabled.compareAndSet(!enabled, enabled)) {
            stateFlow.value = isEnabled
        } else {
            log.w { "Already ${if (enabled) "enabled" else "disabled"}" }
        }
    }

    fun setServerEnabled(enabled: Boolean) {
        if (serverEnabled.compareAndSet(!enabled, enabled)) {
            log.i { "Server ${if (enabled) "enable" else "disable"} called" }
            stateFlow.value = isEnabled
        }
    }
}
