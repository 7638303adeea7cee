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

    private fun isReady(): Boolean {
        return enabled.get() && started.get()
    }
}
