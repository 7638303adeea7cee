package flow

import analytics.ets2.EtsEventFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

// Emits the values of this flow until [trigger] completes.
internal fun <T> Flow<T>.takeUntil(trigger: EtsEventFlow): Flow<T> = channelFlow {
    val job = launch {
        this@takeUntil.collect { send(it) }
    }

    // Suspends until the trigger flow completes; its values are discarded.
    trigger.collect()
    // The source is cancelled only after the trigger ends.
    job.cancel()
    close()
}
