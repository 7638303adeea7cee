package eventtoggle

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow

internal class EventCountToggleState {
    val enabled = AtomicBoolean(false)
    val started = AtomicBoolean(false)

    /**
     * Computed once at construction; later changes to enabled or started do not update this flow.
     */
    val ready: MutableStateFlow<Boolean> =
        MutableStateFlow(isReady())

    fun isReady(): Boolean {
        return enabled.get() && started.get()
    }

    /** Switched by the remote config; the ready flow follows, as it does for consent. */
    fun setEnabled(isEnabled: Boolean) {
        if (enabled.compareAndSet(!isEnabled, isEnabled)) {
            ready.value = isReady()
        }
    }
}
