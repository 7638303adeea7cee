package ads.control

import java.util.concurrent.atomic.AtomicBoolean
import logging.LogWrapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Ads count as enabled only while both the client flag and the server flag are true.
 */
class AdStateController(
    enabled: Boolean,
    private val log: LogWrapper
) {
    private val clientEnabled = AtomicBoolean(false)
    private val serverEnabled = AtomicBoolean(false)

    init {
        serverEnabled.set(enabled)
    }

    /**
     * Declared after both flags so the getter reads initialised values; clientEnabled starts
     * false, so the first emitted state is always false.
     */
    private val stateFlow = MutableStateFlow(isEnabled)
    val sharedState: StateFlow<Boolean> = stateFlow.asStateFlow()

    val isEnabled: Boolean
        get() = clientEnabled.get() && serverEnabled.get()

    fun setClientEnabled(enabled: Boolean) {
        log.i { "Client ${if (enabled) "enable" else "disable"} called" }
        // The flow updates only on a real flip, so repeated calls with the same value emit
        // nothing.
        if (clientEnabled.compareAndSet(!enabled, enabled)) {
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
